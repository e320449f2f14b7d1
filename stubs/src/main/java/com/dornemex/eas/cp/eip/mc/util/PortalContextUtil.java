// Stand-in for the host class com.dornemex.eas.cp.eip.mc.util.PortalContextUtil.
package com.dornemex.eas.cp.eip.mc.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import javax.servlet.http.HttpServletRequest;

public final class PortalContextUtil {
    private PortalContextUtil() {
    }

    /** The signed-in user's host context of the request's session. */
    public static Context getEasContext(HttpServletRequest request) {
        return WebContextUtil.getEasContext(request);
    }
}
