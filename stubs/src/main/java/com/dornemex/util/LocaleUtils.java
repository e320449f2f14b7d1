// Stand-in for the host class com.dornemex.util.LocaleUtils.
package com.dornemex.util;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** The host's language suffix of a locale (l1 English, l2 simplified, l3 traditional Chinese); "lN" locales pass through. */
    public static String getLocaleString(Locale locale) {
        String s = locale == null ? "l2" : locale.toString();
        if (s.matches("(?i)l\\d")) {
            return s.toLowerCase();
        }
        if (Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            return "l1";
        }
        return Locale.TRADITIONAL_CHINESE.equals(locale) ? "l3" : "l2";
    }
}
