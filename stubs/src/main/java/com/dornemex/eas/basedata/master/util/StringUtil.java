// Stand-in for the host class com.dornemex.eas.basedata.master.util.StringUtil.
package com.dornemex.eas.basedata.master.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
