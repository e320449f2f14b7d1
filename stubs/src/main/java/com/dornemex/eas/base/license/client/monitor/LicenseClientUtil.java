// Stand-in for the host class com.dornemex.eas.base.license.client.monitor.LicenseClientUtil.
package com.dornemex.eas.base.license.client.monitor;

/** Names from the licence's module catalogue; the stand-in holds no licence, so no module is known (null). */
public final class LicenseClientUtil {
    private LicenseClientUtil() {
    }

    public static String getModularAliasNameByModularName(String moduleName) {
        return null;
    }

    public static String getSubSystemNameByModularName(String moduleName) {
        return null;
    }
}
