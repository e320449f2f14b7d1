// Stand-in for the host class com.dornemex.eas.base.uiframe.EasCloud.
package com.dornemex.eas.base.uiframe;

/** The cloud service address and this product's client credentials (system properties cloud.url, cloud.clientId, cloud.clientSecret). */
public final class EasCloud {
    public static final String CLOUD_URL = System.getProperty("cloud.url", "http://localhost:8080/stub/cloud");
    public static final String CLIENT_ID = System.getProperty("cloud.clientId", "dornemex-portal");
    public static final String CLIENT_SECRET = System.getProperty("cloud.clientSecret", "dornemex-portal-secret");

    private EasCloud() {
    }

    /** The cloud's access token for an ERP user of a product instance: {errcode:0, data:{access_token}}. */
    public static com.alibaba.fastjson.JSONObject cloudErpAccessToken(String uid, String productInstanceId) {
        return answer("access_token", uid + "@" + productInstanceId);
    }

    /** The auth code the cloud hands out for an access token: {errcode:0, data:{auth_code}}. */
    public static com.alibaba.fastjson.JSONObject getUserAuthCode(String accessToken) {
        return answer("auth_code", Integer.toHexString(accessToken.hashCode()));
    }

    private static com.alibaba.fastjson.JSONObject answer(String key, String value) {
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put(key, value);
        com.alibaba.fastjson.JSONObject rs = new com.alibaba.fastjson.JSONObject();
        rs.put("errcode", 0);
        rs.put("data", data);
        return rs;
    }
}
