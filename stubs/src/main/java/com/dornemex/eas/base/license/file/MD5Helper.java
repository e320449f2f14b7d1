// Stand-in for the host class com.dornemex.eas.base.license.file.MD5Helper.
package com.dornemex.eas.base.license.file;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Helper {
    private MD5Helper() {
    }

    /** Lower-case hex MD5 of the UTF-8 text; "" for null. */
    public static String getStringMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
