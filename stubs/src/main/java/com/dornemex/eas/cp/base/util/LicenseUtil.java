// Stand-in for the host class com.dornemex.eas.cp.base.util.LicenseUtil.
package com.dornemex.eas.cp.base.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.license.LicenseException;

/** Licence checks of the portal's UIs. The stand-in holds no licence: every check refuses. */
public final class LicenseUtil {
    /** Result of a check: licensed (1), no licence left (2), not licensed (4). */
    public static final int NOT_LICENSED = 4;

    private LicenseUtil() {
    }

    public static int checkLicence(Context ctx, String licenseClassName) {
        return NOT_LICENSED;
    }

    public static void releaseLicense(Context ctx, String licenseClassName) throws LicenseException {
        throw new LicenseException("no licence held for " + licenseClassName);
    }
}
