// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.exception.AjaxException.
package com.dornemex.eas.cp.eip.sso.qrcode.exception;

public class AjaxException extends AppAuth2Exception {
    public AjaxException(String message) {
        super(message);
    }
}
