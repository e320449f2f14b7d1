// Stand-in for the host class com.dornemex.bos.sql.util.StringUtil.
package com.dornemex.bos.sql.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
