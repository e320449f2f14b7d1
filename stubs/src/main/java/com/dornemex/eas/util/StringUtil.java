// Stand-in for the host class com.dornemex.eas.util.StringUtil.
package com.dornemex.eas.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** The parts of a text between the separator's occurrences (empty parts kept); null stays null. */
    public static String[] split(String text, String separator) {
        return text == null ? null : text.split(java.util.regex.Pattern.quote(separator), -1);
    }
}
