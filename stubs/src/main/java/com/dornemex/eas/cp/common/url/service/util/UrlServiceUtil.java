// Stand-in for the host class com.dornemex.eas.cp.common.url.service.util.UrlServiceUtil.
package com.dornemex.eas.cp.common.url.service.util;

public final class UrlServiceUtil {
    private UrlServiceUtil() {
    }

    /** The address behind the URL service's single-sign-on redirect: {context}/UrlServiceServlet?serviceID=urlCtrl&redirectTo={url}. */
    public static String constructCtrlUrl(String serviceId, String url, String context) {
        return context + "/UrlServiceServlet?serviceID=urlCtrl&redirectTo=" + url;
    }
}
