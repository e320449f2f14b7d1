// Stand-in for the host class com.dornemex.eas.base.uiframe.utils.KingdeeServiceUtil.
package com.dornemex.eas.base.uiframe.utils;

public final class KingdeeServiceUtil {
    private KingdeeServiceUtil() {
    }

    /** The online-service address: the setting "eas.onlineservice.url" (a system property), null when unset. */
    public static String getRealSitUrlFromServer() {
        return System.getProperty("eas.onlineservice.url");
    }
}
