// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.exception.AppAuth2Exception.
package com.dornemex.eas.cp.eip.sso.qrcode.exception;

public class AppAuth2Exception extends Exception {
    public AppAuth2Exception(String message) {
        super(message);
    }
}
