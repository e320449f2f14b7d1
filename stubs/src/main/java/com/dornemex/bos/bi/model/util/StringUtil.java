// Stand-in for the host class com.dornemex.bos.bi.model.util.StringUtil.
package com.dornemex.bos.bi.model.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
