// Stand-in for the host class com.dornemex.eas.cp.base.util.SealEncrypt.
package com.dornemex.eas.cp.base.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Reversible encryption of seal passwords (AES with the stand-in's fixed key), and their text form (hex). */
public class SealEncrypt {
    private static final byte[] KEY = "dornemex-seal-16".getBytes(StandardCharsets.UTF_8);

    public static byte[] encode(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decode(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    public String bytesToString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public byte[] stringToBytes(String text) {
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
