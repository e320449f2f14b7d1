// Stand-in for the host class com.dornemex.eas.cp.common.web.util.WebContextUtil.
package com.dornemex.eas.cp.common.web.util;

import com.dornemex.bos.Context;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** The host context of the request's session, which the sign-in stand-in put there. */
public final class WebContextUtil {
    public static final String SESSION_KEY = "com.dornemex.bos.Context";

    private WebContextUtil() {
    }

    public static Context getEasContext(HttpServletRequest request) {
        HttpSession session = request == null ? null : request.getSession(false);
        return session == null ? null : (Context) session.getAttribute(SESSION_KEY);
    }
}
