// Stand-in for the host class com.dornemex.eas.base.permission.util.SecurityValidator.
package com.dornemex.eas.base.permission.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.PermissionCommonUtil;
import com.dornemex.eas.base.permission.UserInfo;

/** The account-level password check: a password older than the user's policy allows (T_PM_Security) must be changed. */
public class SecurityValidator {
    private final UserInfo user;

    public SecurityValidator(Context ctx, UserInfo user) {
        this.user = user;
    }

    /** Why the user must change the password now, or "" when nothing requires it. */
    public String getUpdatePwReason() {
        return user != null && PermissionCommonUtil.isPassExpired(user) ? "Your password has expired." : "";
    }
}
