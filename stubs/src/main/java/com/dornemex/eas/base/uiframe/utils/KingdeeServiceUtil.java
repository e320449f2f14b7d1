// Stand-in for the host class com.dornemex.eas.base.uiframe.utils.KingdeeServiceUtil.
package com.dornemex.eas.base.uiframe.utils;

public final class KingdeeServiceUtil {
    private KingdeeServiceUtil() {
    }

    /** The online-service address: the setting "eas.onlineservice.url" (a system property), by default this machine's stand-in. */
    public static String getRealSitUrlFromServer() {
        return System.getProperty("eas.onlineservice.url", "/stub/widget/online?site=portal");
    }
}
