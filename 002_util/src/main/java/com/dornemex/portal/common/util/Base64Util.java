/*
 * Decodes Base64 to UTF-8 text with the MIME decoder, which ignores line breaks; null returns
 * null.
 */
package com.dornemex.portal.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Util {

    public static String decode(String str) {
        return str == null ? null : new String(Base64.getMimeDecoder().decode(str), StandardCharsets.UTF_8);
    }
}
