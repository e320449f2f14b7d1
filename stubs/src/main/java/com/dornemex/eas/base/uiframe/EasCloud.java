// Stand-in for the host class com.dornemex.eas.base.uiframe.EasCloud.
package com.dornemex.eas.base.uiframe;

/** The cloud service address and this product's client credentials (system properties cloud.url, cloud.clientId, cloud.clientSecret). */
public final class EasCloud {
    public static final String CLOUD_URL = System.getProperty("cloud.url", "http://localhost:8080/stub/cloud");
    public static final String CLIENT_ID = System.getProperty("cloud.clientId", "dornemex-portal");
    public static final String CLIENT_SECRET = System.getProperty("cloud.clientSecret", "dornemex-portal-secret");

    private EasCloud() {
    }
}
