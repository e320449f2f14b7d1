// Stand-in for the host class com.dornemex.eas.cp.dm.utils.CommonUtils.
package com.dornemex.eas.cp.dm.utils;

/** Helpers of the document management (the portal names the class only). */
public final class CommonUtils {
    private CommonUtils() {
    }
}
