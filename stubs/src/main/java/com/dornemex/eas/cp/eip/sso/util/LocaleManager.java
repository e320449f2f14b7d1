// Stand-in for the host class com.dornemex.eas.cp.eip.sso.util.LocaleManager.
package com.dornemex.eas.cp.eip.sso.util;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class LocaleManager {
    /** The host's languages: the name columns _l1, _l2, _l3 hold en_US, zh_CN, zh_TW. */
    private static final Locale[] LANGUAGES = {Locale.US, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

    private LocaleManager() {
    }

    /** Locale code (e.g. "zh_CN") to the language's own name, sorted by code. */
    public static Map<String, String> getAllSupportLanguage() {
        Map<String, String> map = new TreeMap<String, String>();
        for (Locale l : LANGUAGES) {
            map.put(l.toString(), l.getDisplayName(l));
        }
        return map;
    }
}
