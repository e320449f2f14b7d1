/*
 * An unchecked-or-checked business exception whose five constructors pass an error code, an
 * optional cause and an optional context-parameter map unchanged to the BizException parent,
 * adding no state or behaviour of its own.
 */
package com.dornemex.portal.plt.ibusiness.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

public class BusinessBizException extends BizException {

	private static final long serialVersionUID = 1L;

	public BusinessBizException() {
        super();
    }

    public BusinessBizException(String errCode) {
        super(errCode);
    }

    public BusinessBizException(String errCode, Throwable cause) {
        super(errCode, cause);
    }

    public BusinessBizException(String errCode, Map<String, Object> contextParams) {
        super(errCode, contextParams);
    }

    public BusinessBizException(String errCode, Throwable cause, Map<String, Object> contextParams) {
        super(errCode, cause, contextParams);
    }

}
