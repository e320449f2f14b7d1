// Stand-in for the host class com.dornemex.eas.cp.dm.web.util.DmCommonUtils.
package com.dornemex.eas.cp.dm.web.util;

public final class DmCommonUtils {
    private DmCommonUtils() {
    }

    /** An SQL list of the long number and the long numbers above it, e.g. "a!b" gives ('a','a!b'). */
    public static String getParentCULongNumberList(String longNumber) {
        StringBuilder sb = new StringBuilder("(''");
        if (longNumber != null) {
            String[] parts = longNumber.split("!");
            String ln = "";
            for (String p : parts) {
                ln = ln.length() == 0 ? p : ln + "!" + p;
                sb.append(",'").append(ln.replace("'", "''")).append('\'');
            }
        }
        return sb.append(')').toString();
    }
}
