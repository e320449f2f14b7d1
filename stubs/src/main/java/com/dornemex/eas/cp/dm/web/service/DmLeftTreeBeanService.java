// Stand-in for the host class com.dornemex.eas.cp.dm.web.service.DmLeftTreeBeanService.
package com.dornemex.eas.cp.dm.web.service;

import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.stub.HostDm;
import java.util.List;
import javax.servlet.http.HttpServletRequest;

/** The doc areas of the left tree. */
public class DmLeftTreeBeanService {
    private static final DmLeftTreeBeanService INSTANCE = new DmLeftTreeBeanService();

    public static DmLeftTreeBeanService getInstance() {
        return INSTANCE;
    }

    /**
     * The doc areas the user may see, in their order: all for a top column user; else those of the user's control
     * unit and those the user is given permissions on (on the area or on one of its columns).
     */
    public List<String> getDefaultDocAreaIdList2(HttpServletRequest request, Context ctx) {
        if (HostDm.can(ctx, "docArea_maintain")) {
            return HostDm.column("SELECT FID FROM T_DM_DocArea ORDER BY FIndex, FNumber");
        }
        StringBuilder held = new StringBuilder("''");
        for (String id : HostDm.userPerms(ctx, "T_DM_DocArea").keySet()) {
            held.append(",'").append(id.replace("'", "''")).append('\'');
        }
        for (String id : HostDm.userPerms(ctx, "T_DM_Category").keySet()) {
            held.append(",'").append(String.valueOf(HostDm.value("SELECT FDocAreaID FROM T_DM_Category WHERE FID = ?", id)).replace("'", "''")).append('\'');
        }
        return HostDm.column("SELECT FID FROM T_DM_DocArea WHERE FCUID = ? OR FID IN (" + held + ") ORDER BY FIndex, FNumber",
                ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
    }
}
