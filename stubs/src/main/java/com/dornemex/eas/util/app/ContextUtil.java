// Stand-in for the host class com.dornemex.eas.util.app.ContextUtil.
package com.dornemex.eas.util.app;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.stub.HostTable;

/** The signed-in user and the org units the user works in, read from the host tables. */
public final class ContextUtil {
    /** Context key under which a switched-to org unit id is kept. */
    public static final String CURRENT_ORG = "currentOrgUnitID";

    private ContextUtil() {
    }

    public static UserInfo getCurrentUserInfo(Context ctx) {
        return ctx == null || ctx.getCaller() == null ? null : read(UserInfo.class, "T_PM_User", ctx.getCaller().toString());
    }

    public static AdminOrgUnitInfo getCurrentAdminUnit(Context ctx) {
        Object switched = ctx == null ? null : ctx.get(CURRENT_ORG);
        UserInfo user = getCurrentUserInfo(ctx);
        String id = switched != null ? switched.toString() : user == null ? null : user.getString("defOrgUnitID");
        return id == null ? null : read(AdminOrgUnitInfo.class, "T_ORG_Admin", id);
    }

    public static OrgUnitInfo getCurrentOrgUnit(Context ctx) {
        return getCurrentAdminUnit(ctx);
    }

    public static CtrlUnitInfo getCurrentCtrlUnit(Context ctx) {
        AdminOrgUnitInfo admin = getCurrentAdminUnit(ctx);
        return admin == null ? null : read(CtrlUnitInfo.class, "T_ORG_CtrlUnit", admin.getString("controlUnitID"));
    }

    private static <T extends com.dornemex.stub.HostInfo> T read(Class<T> type, String table, String id) {
        try {
            return id == null ? null : new HostTable(table).get(type, id);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }
}
