// Stand-in for the host class com.dornemex.bos.metadata.management.LanguageInfo.
package com.dornemex.bos.metadata.management;

import java.util.Locale;

public class LanguageInfo {
    private final Locale locale;

    public LanguageInfo(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
