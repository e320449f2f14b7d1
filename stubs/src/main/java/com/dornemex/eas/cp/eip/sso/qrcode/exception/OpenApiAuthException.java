// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.exception.OpenApiAuthException.
package com.dornemex.eas.cp.eip.sso.qrcode.exception;

public class OpenApiAuthException extends AppAuth2Exception {
    public OpenApiAuthException(String message) {
        super(message);
    }
}
