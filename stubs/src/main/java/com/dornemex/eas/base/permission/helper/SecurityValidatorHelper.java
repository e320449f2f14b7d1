// Stand-in for the host class com.dornemex.eas.base.permission.helper.SecurityValidatorHelper.
package com.dornemex.eas.base.permission.helper;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.SecurityInfo;
import com.dornemex.eas.base.permission.UserFactory;
import com.dornemex.eas.base.permission.UserInfo;

/** The text of the user's password policy (T_PM_Security). */
public class SecurityValidatorHelper {
    public String getPwdTip(Context ctx, String userNumber) throws Exception {
        UserInfo user = UserFactory.getLocalInstance(ctx).getUserInfoByNumber(userNumber);
        SecurityInfo policy = user == null ? null : user.getSecurity();
        if (policy == null) {
            return "No password policy applies to you.";
        }
        return "The password must have at least " + policy.getInt("minLength") + " characters"
                + (policy.getInt("pwdValidDays") > 0 ? " and is valid for " + policy.getInt("pwdValidDays") + " days." : ".");
    }
}
