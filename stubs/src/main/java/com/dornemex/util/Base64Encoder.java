// Stand-in for the host class com.dornemex.util.Base64Encoder.
package com.dornemex.util;

import java.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static byte[] base64ToByteArray(String text) {
        return Base64.getMimeDecoder().decode(text);
    }
}
