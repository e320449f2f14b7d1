// Stand-in for the host class com.dornemex.eas.cp.dm.web.helper.DimListHelper.
package com.dornemex.eas.cp.dm.web.helper;

import com.dornemex.bos.Context;
import com.dornemex.stub.HostDm;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DimListHelper {
    private DimListHelper() {
    }

    /**
     * The permission codes (document operations) the user holds in a dimension and its level 1 dimension (areaId):
     * every code for a top dimension user (function permission dimension_maintain).
     */
    public static List<String> getOperBtnItems(Context ctx, String dimId, String areaId) {
        if (HostDm.can(ctx, "dimension_maintain")) {
            return new ArrayList<String>(HostDm.ALL_PERMS);
        }
        Map<String, Set<String>> held = HostDm.userPerms(ctx, "T_DM_Dimension");
        Set<String> codes = new LinkedHashSet<String>();
        for (String id : new String[] {dimId, areaId}) {
            if (id != null && held.containsKey(id)) {
                codes.addAll(held.get(id));
            }
        }
        return new ArrayList<String>(codes);
    }
}
