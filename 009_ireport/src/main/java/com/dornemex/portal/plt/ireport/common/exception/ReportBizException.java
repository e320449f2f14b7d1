/*
 * Report-module business exception that adds no state or behaviour of its own. Each constructor
 * passes its error code, optional cause and optional context parameters straight to BizException,
 * so callers can catch it, and transactions roll back on it, as a BizException.
 */
package com.dornemex.portal.plt.ireport.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

/**
 * 门户业务异常类
 *
 */
public class ReportBizException extends BizException {

    private static final long serialVersionUID = 1L;

    public ReportBizException() {
        super();
    }

    public ReportBizException(String errCode) {
        super(errCode);
    }

    public ReportBizException(String errCode, Throwable cause) {
        super(errCode, cause);
    }

    public ReportBizException(String errCode, Map<String, Object> contextParams) {
        super(errCode, contextParams);
    }

    public ReportBizException(String errCode, Throwable cause, Map<String, Object> contextParams) {
        super(errCode, cause, contextParams);
    }
}
