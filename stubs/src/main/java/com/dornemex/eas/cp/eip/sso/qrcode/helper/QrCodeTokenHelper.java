// Stand-in for the host class com.dornemex.eas.cp.eip.sso.qrcode.helper.QrCodeTokenHelper.
package com.dornemex.eas.cp.eip.sso.qrcode.helper;

import java.util.Random;

/** The Yunzhijia app settings (system properties yzj.url, yzj.appId, yzj.appSecret); yzj.url defaults to the stand-in on this machine. */
public final class QrCodeTokenHelper {
    public static final Random RAND = new Random();

    private QrCodeTokenHelper() {
    }

    public static String getAppID() {
        return System.getProperty("yzj.appId", "dornemex-portal");
    }

    public static String getAppSecret() {
        return System.getProperty("yzj.appSecret", "dornemex-portal-secret");
    }

    public static String getTicketTokenURL() {
        return System.getProperty("yzj.url", "http://localhost:8080/stub/yzj") + "/ticket";
    }
}
