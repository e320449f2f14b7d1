// Stand-in for the host class com.dornemex.eas.base.uiframe.utils.SecurityValidator.
package com.dornemex.eas.base.uiframe.utils;

import com.dornemex.eas.base.permission.SecurityInfo;
import com.dornemex.eas.base.permission.UserInfo;

public final class SecurityValidator {
    private SecurityValidator() {
    }

    /** Whether the user's (plain) password falls short of the minimum length of the user's password policy. */
    public static boolean isRequireChangePassword(UserInfo user) {
        SecurityInfo security = user.getSecurity();
        String password = user.getString("password");
        return security != null && (password == null || password.length() < security.getInt("minLength"));
    }
}
