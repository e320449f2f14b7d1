// Stand-in for the host class com.dornemex.eas.cp.common.StringUtil.
package com.dornemex.eas.cp.common;

public final class StringUtil {
    private StringUtil() {
    }

    /** The text URL-encoded as UTF-8 (spaces as %20). */
    public static String encoder(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
