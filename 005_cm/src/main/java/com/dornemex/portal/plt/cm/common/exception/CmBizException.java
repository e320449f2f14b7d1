package com.dornemex.portal.plt.cm.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

/**
 * Business exception for the cm module; each constructor passes its arguments unchanged to
 * BizException, so error codes such as those in CmErrConfig are resolved by the parent.
 */
public class CmBizException extends BizException {

    private static final long serialVersionUID = 1L;

    /**
	 * Constructor for CmBizException.
	 */
	public CmBizException() {
		super();
	}

	/**
	 * Constructor for CmBizException.
	 * @param errCode
	 */
	public CmBizException(String errCode) {
		super(errCode);
	}

	/**
	 * Constructor for CmBizException.
	 * @param errCode
	 * @param cause
	 */
	public CmBizException(String errCode, Throwable cause) {
		super(errCode, cause);
	}

	/**
	 * Constructor for CmBizException.
	 * @param errCode
	 * @param contextParams
	 */
	public CmBizException(String errCode, Map<String, Object> contextParams) {
		super(errCode, contextParams);
	}

	/**
	 * Constructor for CmBizException.
	 * @param errCode
	 * @param cause
	 * @param contextParams
	 */
	public CmBizException(String errCode, Throwable cause, Map<String, Object> contextParams) {
		super(errCode, cause, contextParams);
	}

}
