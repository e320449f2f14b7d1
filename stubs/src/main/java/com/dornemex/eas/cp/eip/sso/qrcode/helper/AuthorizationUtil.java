// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.helper.AuthorizationUtil.
package com.dornemex.eas.cp.eip.sso.qrcode.helper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The OAuth 1.0 "Authorization" header (HMAC-SHA1 over method, URL and sorted parameters). */
public final class AuthorizationUtil {
    private AuthorizationUtil() {
    }

    public static String generateAuthorizationHeader(String consumerKey, String consumerSecret, String signatureMethod, long timestamp,
            String nonce, float version, String token, String tokenSecret, String verifier, String url, Map<String, String> params,
            String method) throws Exception {
        TreeMap<String, String> oauth = new TreeMap<String, String>();
        oauth.put("oauth_consumer_key", consumerKey);
        oauth.put("oauth_signature_method", signatureMethod);
        oauth.put("oauth_timestamp", String.valueOf(timestamp));
        oauth.put("oauth_nonce", nonce);
        oauth.put("oauth_version", String.valueOf(version));
        if (token != null) {
            oauth.put("oauth_token", token);
        }
        if (verifier != null) {
            oauth.put("oauth_verifier", verifier);
        }
        TreeMap<String, String> all = new TreeMap<String, String>(oauth);
        all.putAll(params);
        StringBuilder p = new StringBuilder();
        for (Map.Entry<String, String> e : all.entrySet()) {
            p.append(p.length() == 0 ? "" : "&").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        String base = method.toUpperCase() + "&" + enc(url) + "&" + enc(p.toString());
        oauth.put("oauth_signature", hmac("HmacSHA1", enc(consumerSecret) + "&" + (tokenSecret == null ? "" : enc(tokenSecret)), base));
        StringBuilder h = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            h.append(h.length() == 6 ? "" : ",").append(e.getKey()).append("=\"").append(enc(e.getValue())).append('"');
        }
        return h.toString();
    }

    static String hmac(String algorithm, String key, String text) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
