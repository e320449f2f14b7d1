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
        List<Object> params = new java.util.ArrayList<Object>();
        params.add(ContextUtil.getCurrentCtrlUnit(ctx).getId().toString());
        StringBuilder held = new StringBuilder("NULL");
        params.addAll(HostDm.userPerms(ctx, "T_DM_DocArea").keySet());
        for (String id : HostDm.userPerms(ctx, "T_DM_Category").keySet()) {
            params.add(HostDm.value("SELECT FDocAreaID FROM T_DM_Category WHERE FID = ?", id));
        }
        for (int i = 1; i < params.size(); i++) {
            held.append(",?");
        }
        return HostDm.column("SELECT FID FROM T_DM_DocArea WHERE FCUID = ? OR FID IN (" + held + ") ORDER BY FIndex, FNumber", params.toArray());
    }
}
