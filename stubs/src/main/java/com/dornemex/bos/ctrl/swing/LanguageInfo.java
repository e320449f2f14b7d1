// Stand-in for the host class com.dornemex.bos.ctrl.swing.LanguageInfo.
package com.dornemex.bos.ctrl.swing;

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
