// Stand-in for the host class com.dornemex.eas.cp.eip.sso.util.AutoLoginConfigPropUtil.
package com.dornemex.eas.cp.eip.sso.util;

import com.dornemex.eas.base.common.DCInfo;
import com.dornemex.eas.cp.common.web.util.DataCenterManager;
import java.util.List;

/** The auto-login settings: system properties autologin.dataCenter (default: the first data center) and autologin.locale. */
public final class AutoLoginConfigPropUtil {
    private AutoLoginConfigPropUtil() {
    }

    public static String getDataCenter() {
        String dc = System.getProperty("autologin.dataCenter");
        if (dc == null) {
            List<DCInfo> list = new DataCenterManager(null).getDCList();
            dc = list.isEmpty() ? null : list.get(0).getNumber();
        }
        return dc;
    }

    public static String getLocale() {
        return System.getProperty("autologin.locale", "l2");
    }
}
