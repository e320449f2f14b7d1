// Stand-in for the host class com.dornemex.bos.ctrl.reportone.r1.form.engine.x.util.StringUtil.
package com.dornemex.bos.ctrl.reportone.r1.form.engine.x.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
