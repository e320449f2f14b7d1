// Stand-in for the host class com.dornemex.eas.cp.eip.sso.util.BASE64Util.
package com.dornemex.eas.cp.eip.sso.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class BASE64Util {
    private BASE64Util() {
    }

    public static String decodeAsString(String text) {
        return text == null ? null : new String(Base64.getDecoder().decode(text.trim()), StandardCharsets.UTF_8);
    }
}
