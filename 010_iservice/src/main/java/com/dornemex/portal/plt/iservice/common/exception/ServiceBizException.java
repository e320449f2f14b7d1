/*
 * A BizException subtype for this module's errors; each of the five constructors passes its error
 * code, optional cause and optional context map unchanged to the matching superclass constructor.
 */
package com.dornemex.portal.plt.iservice.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

public class ServiceBizException extends BizException {
    private static final long serialVersionUID = 1L;

    public ServiceBizException() {
        super();
    }

    public ServiceBizException(String errCode) {
        super(errCode);
    }

    public ServiceBizException(String errCode, Throwable cause) {
        super(errCode, cause);
    }

    public ServiceBizException(String errCode, Map<String, Object> contextParams) {
        super(errCode, contextParams);
    }

    public ServiceBizException(String errCode, Throwable cause, Map<String, Object> contextParams) {
        super(errCode, cause, contextParams);
    }
}
