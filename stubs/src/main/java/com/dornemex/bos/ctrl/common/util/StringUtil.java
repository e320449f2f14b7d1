// Stand-in for the host class com.dornemex.bos.ctrl.common.util.StringUtil.
package com.dornemex.bos.ctrl.common.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
