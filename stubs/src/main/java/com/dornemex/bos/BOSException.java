// Stand-in for the host class com.dornemex.bos.BOSException.
package com.dornemex.bos;

public class BOSException extends Exception {
    public BOSException() {
    }

    public BOSException(String message) {
        super(message);
    }

    public BOSException(Throwable cause) {
        super(cause);
    }

    public BOSException(String message, Throwable cause) {
        super(message, cause);
    }
}
