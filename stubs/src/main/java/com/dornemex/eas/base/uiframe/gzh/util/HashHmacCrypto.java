// Stand-in for the host class com.dornemex.eas.base.uiframe.gzh.util.HashHmacCrypto.
package com.dornemex.eas.base.uiframe.gzh.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Signs an API call: Base64 HMAC-SHA256 of method, path, sorted parameters and sorted headers. */
public final class HashHmacCrypto {
    private HashHmacCrypto() {
    }

    public static String sign(String method, String path, TreeMap<String, String> params, TreeMap<String, String> headers, String secret)
            throws Exception {
        StringBuilder text = new StringBuilder(method).append('\n').append(path).append('\n');
        for (Map.Entry<String, String> e : params.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append('\n');
        for (Map.Entry<String, String> e : headers.entrySet()) {
            text.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
