// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.helper.AppAuth2.
package com.dornemex.eas.cp.eip.sso.qrcode.helper;

import com.dornemex.eas.cp.eip.sso.qrcode.exception.AppAuth2Exception;

/** The app's access token: its id signed with its secret. */
public final class AppAuth2 {
    private AppAuth2() {
    }

    public static String getAccess_token() throws AppAuth2Exception {
        try {
            return AuthorizationUtil.hmac("HmacSHA1", QrCodeTokenHelper.getAppSecret(), QrCodeTokenHelper.getAppID());
        } catch (Exception e) {
            throw new AppAuth2Exception(e.getMessage());
        }
    }
}
