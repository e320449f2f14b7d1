// Stand-in for the host class com.dornemex.eas.hr.perf.app.PfServerUtils.
package com.dornemex.eas.hr.perf.app;

public final class PfServerUtils {
    private PfServerUtils() {
    }

    /** Whether the value is null or blank text. */
    public static boolean objectIsNull(Object o) {
        return o == null || o.toString().trim().length() == 0;
    }
}
