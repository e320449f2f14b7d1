package com.dornemex.portal.biz.common.exception;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.handle.ErrHandle;
import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.LocalErr;

import java.util.Map;

/**
 * 业务异常：错误码对应 ErrConfig 中登记的错误，errContext 用于填充错误信息中的占位符
 */
public class BizException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errCode;

	private Map<String, Object> errContext;

	public BizException() {
		super();
	}

	public BizException(String errCode) {
		super(errCode);
		this.errCode = errCode;
	}

	public BizException(String errCode, Throwable cause) {
		super(errCode, cause);
		this.errCode = errCode;
	}

	public BizException(String errCode, Map<String, Object> errContext) {
		this(errCode);
		this.errContext = errContext;
	}

	public BizException(String errCode, Throwable cause, Map<String, Object> errContext) {
		this(errCode, cause);
		this.errContext = errContext;
	}

	public String getErrCode() {
		return errCode;
	}

	public Map<String, Object> getErrContext() {
		return errContext;
	}

	/**
	 * 本异常在 ErrConfig 中登记的错误（未登记时为未知错误）
	 */
	public Err getErr() {
		return ErrHandle.getErr(this);
	}

	/**
	 * 按上下文语言取本异常的错误信息
	 */
	public LocalErr getLocalErr(PortalContext portalContext) {
		return ErrHandle.getLocalErr(this, portalContext);
	}
}
