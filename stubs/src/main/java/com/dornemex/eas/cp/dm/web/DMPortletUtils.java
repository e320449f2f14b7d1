// Stand-in for the host class com.dornemex.eas.cp.dm.web.DMPortletUtils.
package com.dornemex.eas.cp.dm.web;

import com.dornemex.bos.Context;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DMPortletUtils {
    private DMPortletUtils() {
    }

    /** The columns a documents portlet shows (T_DM_PortletSetCat). */
    public static Set<String> getCatIdSetByPortlet(Context ctx, String portletSetId) {
        return new LinkedHashSet<String>(com.dornemex.stub.HostDm.column("SELECT FCategoryID FROM T_DM_PortletSetCat WHERE FParentID = ?", portletSetId));
    }
}
