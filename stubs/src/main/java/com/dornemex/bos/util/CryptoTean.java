// Stand-in for the host class com.dornemex.bos.util.CryptoTean.
package com.dornemex.bos.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Reversible cipher of a text under a key: AES, keyed by a fixed stand-in secret and the given key; Base64 text. */
public final class CryptoTean {
    private static final String SECRET = "dornemex-host-stand-in";

    private CryptoTean() {
    }

    public static String encrypt(String key, String text) throws CryptException {
        if (text == null) {
            throw new CryptException("nothing to encrypt");
        }
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String key, String text) throws CryptException {
        if (text == null) {
            throw new CryptException("nothing to decrypt");
        }
        try {
            return new String(run(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new CryptException(e);
        }
    }

    private static byte[] run(int mode, String key, byte[] data) throws CryptException {
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest((SECRET + key).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(k, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptException(e);
        }
    }
}
