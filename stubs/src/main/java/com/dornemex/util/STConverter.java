// Stand-in for the host class com.dornemex.util.STConverter.
package com.dornemex.util;

import com.ibm.icu.text.Transliterator;

/** Simplified/traditional Chinese conversion (ICU's Hans-Hant transliterators). */
public final class STConverter {
    private STConverter() {
    }

    public static String sc2tc(String text) {
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }

    public static String tc2sc(String text) {
        return Transliterator.getInstance("Hant-Hans").transliterate(text);
    }
}
