// Stand-in for the host class com.dornemex.util.StringUtils.
package com.dornemex.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The text of a value, "" for null. */
    public static String cnulls(Object o) {
        return o == null ? "" : o.toString();
    }

    public static String arrayToString(Object[] values, String separator) {
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "" : separator).append(values[i]);
        }
        return sb.toString();
    }

    /** The parts of a text between the separator's occurrences (empty parts dropped); null stays null. */
    public static String[] split(String text, String separator) {
        return text == null ? null : java.util.Arrays.stream(text.split(java.util.regex.Pattern.quote(separator))).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    /** The text with every occurrence of a part replaced; null stays null. */
    public static String replace(String text, String part, String with) {
        return text == null ? null : text.replace(part, with);
    }
}
