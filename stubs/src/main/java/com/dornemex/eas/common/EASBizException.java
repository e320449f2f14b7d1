// Stand-in for the host class com.dornemex.eas.common.EASBizException.
package com.dornemex.eas.common;

public class EASBizException extends Exception {
    public EASBizException() {
    }

    public EASBizException(String message) {
        super(message);
    }

    public EASBizException(Throwable cause) {
        super(cause);
    }

    public EASBizException(com.dornemex.util.NumericExceptionSubItem item) {
        super(item.getCode() + ": " + item.getMessage());
    }
}
