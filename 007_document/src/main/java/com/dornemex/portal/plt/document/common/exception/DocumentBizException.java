/*
 * Business exception for the document module: each constructor hands its error code, optional
 * cause and optional context parameter map unchanged to BizException and adds no state of its own.
 */
package com.dornemex.portal.plt.document.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

public class DocumentBizException extends BizException {
	private static final long serialVersionUID = 1L;

	public DocumentBizException() {
		super();
	}
	
	public DocumentBizException(String errCode) {
		super(errCode);
	}
	
	public DocumentBizException(String errCode, Throwable cause) {
		super(errCode, cause);
	}

	public DocumentBizException(String errCode, Map<String,Object> contextParams) {
		super(errCode, contextParams);
	}

	public DocumentBizException(String errCode, Throwable cause,
			Map<String, Object> contextParams) {
		super(errCode, cause, contextParams);
	}
}
