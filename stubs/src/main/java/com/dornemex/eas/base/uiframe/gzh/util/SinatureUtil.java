// Stand-in for the host class com.dornemex.eas.base.uiframe.gzh.util.SinatureUtil.
package com.dornemex.eas.base.uiframe.gzh.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts "k=v&k=v" of the sorted map with AES, keyed by the SHA-256 of the given key; Base64 result. */
public final class SinatureUtil {
    private SinatureUtil() {
    }

    public static String aesSign(TreeMap<Object, Object> data, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Object, Object> e : data.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
