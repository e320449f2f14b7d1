package com.dornemex.portal.biz.common.exception;

import java.util.Map;

/**
 * 门户业务异常，错误码见 PortalErrConfig
 */
public class PortalBizException extends BizException {

	private static final long serialVersionUID = 1L;

	public PortalBizException() {
		super();
	}

	public PortalBizException(String errCode) {
		super(errCode);
	}

	public PortalBizException(Throwable cause) {
		super(null, cause);
	}

	public PortalBizException(String errCode, Throwable cause) {
		super(errCode, cause);
	}

	public PortalBizException(String errCode, Map<String, Object> errContext) {
		super(errCode, errContext);
	}

	public PortalBizException(String errCode, Throwable cause, Map<String, Object> errContext) {
		super(errCode, cause, errContext);
	}
}
