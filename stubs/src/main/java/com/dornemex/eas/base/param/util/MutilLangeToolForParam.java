// Stand-in for the host class com.dornemex.eas.base.param.util.MutilLangeToolForParam.
package com.dornemex.eas.base.param.util;

import com.dornemex.bos.ctrl.swing.LanguageInfo;
import java.util.Locale;

/** The host's languages: l1, l2, l3 (the suffixes of its multi-language columns). */
public final class MutilLangeToolForParam {
    private MutilLangeToolForParam() {
    }

    public static LanguageInfo[] getLanuageInfo() {
        return new LanguageInfo[] {new LanguageInfo(new Locale("l1")), new LanguageInfo(new Locale("l2")), new LanguageInfo(new Locale("l3"))};
    }
}
