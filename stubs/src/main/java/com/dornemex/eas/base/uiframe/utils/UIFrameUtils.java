// Stand-in for the host class com.dornemex.eas.base.uiframe.utils.UIFrameUtils.
package com.dornemex.eas.base.uiframe.utils;

import java.util.Locale;

public final class UIFrameUtils {
    private UIFrameUtils() {
    }

    /** The server's version of the product ("EAS" or "BOS"), from system property "<product>.version"; null when not set. */
    public static String getEASOrBOSVersionFromServerAtProperties(String product, Locale locale) {
        return System.getProperty(product + ".version");
    }
}
