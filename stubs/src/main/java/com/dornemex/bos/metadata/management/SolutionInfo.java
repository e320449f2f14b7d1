// Stand-in for the host class com.dornemex.bos.metadata.management.SolutionInfo.
package com.dornemex.bos.metadata.management;

import java.util.Locale;

/** The installed solution: its languages are those of the host's text columns (_l1 en, _l2 zh_CN, _l3 zh_TW). */
public class SolutionInfo {
    public LanguageCollection getLanguages() {
        LanguageCollection langs = new LanguageCollection();
        langs.add(new LanguageInfo(Locale.ENGLISH));
        langs.add(new LanguageInfo(Locale.SIMPLIFIED_CHINESE));
        langs.add(new LanguageInfo(Locale.TRADITIONAL_CHINESE));
        return langs;
    }
}
