// Stand-in for the host class com.dornemex.bos.util.CryptException.
package com.dornemex.bos.util;

public class CryptException extends com.dornemex.bos.BOSException {
    public CryptException(String message) {
        super(message);
    }

    public CryptException(Throwable cause) {
        super(cause);
    }
}
