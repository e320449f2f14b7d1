// Stand-in for the host class com.dornemex.eas.cp.dm.web.util.RequestUtil.
package com.dornemex.eas.cp.dm.web.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public final class RequestUtil {
    private RequestUtil() {
    }

    /** The session attribute, or null without a session. */
    public static Object getSessionValue(HttpServletRequest request, String key) {
        HttpSession session = request.getSession(false);
        return session == null ? null : session.getAttribute(key);
    }
}
