// Stand-in for the host class com.dornemex.eas.base.permission.util.cloud.kbc.CloudLicenseUtil.
package com.dornemex.eas.base.permission.util.cloud.kbc;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

/** The cloud licence: this stand-in holds no licence, so every call is refused. */
public final class CloudLicenseUtil {
    private CloudLicenseUtil() {
    }

    public static boolean isCurValidityNotice(Context ctx) throws BOSException {
        throw new BOSException("No cloud licence is installed.");
    }

    public static long getValidateEffectDays(Context ctx) throws BOSException {
        throw new BOSException("No cloud licence is installed.");
    }

    public static void validateNoticeOnce(Context ctx) throws BOSException {
        throw new BOSException("No cloud licence is installed.");
    }
}
