// Stand-in for the host class com.dornemex.eas.cp.eip.sso.ltpa.LtpaTokenManager.
package com.dornemex.eas.cp.eip.sso.ltpa;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.Cookie;

/** Makes and checks LTPA tokens: Base64 of "user%expiry%HMAC-SHA256(user%expiry)". */
public final class LtpaTokenManager {
    private LtpaTokenManager() {
    }

    public static LtpaConfig getDefaultLtpaConfig() {
        return new LtpaConfig();
    }

    public static LtpaToken generate(String user, LtpaConfig config) {
        String body = user + "%" + (System.currentTimeMillis() + config.getLifetime());
        String text = body + "%" + sign(body, config);
        return new LtpaToken(Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The token as the host's LtpaToken cookie. */
    public static Cookie toCookie(String token) {
        return new Cookie("LtpaToken", token);
    }

    /** Whether the token is one this server signed for the user and has not expired. */
    public static boolean isValid(String token, String user) {
        try {
            String text = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            int s = text.lastIndexOf('%');
            int e = text.lastIndexOf('%', s - 1);
            String body = text.substring(0, s);
            return s > 0 && e > 0 && text.substring(0, e).equals(user) && sign(body, getDefaultLtpaConfig()).equals(text.substring(s + 1))
                    && Long.parseLong(text.substring(e + 1, s)) > System.currentTimeMillis();
        } catch (RuntimeException ex) {
            return false;
        }
    }

    private static String sign(String body, LtpaConfig config) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(config.getKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
