// Stand-in for the host class com.dornemex.eas.base.permission.PermissionCommonUtil.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.util.CryptException;
import com.dornemex.bos.util.CryptoTean;

/** Password helpers: the transport form of a password and its age under the user's password policy. */
public final class PermissionCommonUtil {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private PermissionCommonUtil() {
    }

    public static String encrypt(String userNumber, String password) throws CryptException {
        return CryptoTean.encrypt(userNumber, password);
    }

    public static boolean isPassExpired(UserInfo user) {
        Long left = daysLeft(user);
        return left != null && left < 0;
    }

    public static boolean passWillBeExpired(UserInfo user) {
        Long left = daysLeft(user);
        return left != null && left >= 0 && left <= user.getSecurity().getInt("pwdWarnDays");
    }

    public static String getExpireWarnMsg(UserInfo user) {
        Long left = daysLeft(user);
        return left == null ? null : "Your password expires in " + left + " day(s).";
    }

    /** Days until the password expires; null when the policy lets it live forever or it has no change date. */
    private static Long daysLeft(UserInfo user) {
        SecurityInfo security = user.getSecurity();
        Object changed = user.get("pwdChangeTime");
        if (security == null || security.getInt("pwdValidDays") <= 0 || !(changed instanceof java.util.Date)) {
            return null;
        }
        long expires = ((java.util.Date) changed).getTime() + security.getInt("pwdValidDays") * DAY;
        return Math.floorDiv(expires - System.currentTimeMillis(), DAY);
    }
}
