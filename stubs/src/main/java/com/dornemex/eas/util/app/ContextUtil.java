// Stand-in for the host class com.dornemex.eas.util.app.ContextUtil.
package com.dornemex.eas.util.app;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CompanyOrgUnitInfo;
import com.dornemex.eas.basedata.org.CostCenterOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.org.HROrgUnitInfo;
import com.dornemex.eas.basedata.org.OrgUnitInfo;
import com.dornemex.eas.basedata.org.ProfitCenterOrgUnitInfo;
import com.dornemex.eas.basedata.org.PurchaseOrgUnitInfo;
import com.dornemex.eas.basedata.org.QualityOrgUnitInfo;
import com.dornemex.eas.basedata.org.SaleOrgUnitInfo;
import com.dornemex.eas.basedata.org.StorageOrgUnitInfo;
import com.dornemex.eas.basedata.org.TransportOrgUnitInfo;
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

    /** The company of the current control unit (its T_ORG_BaseUnit row). */
    public static CompanyOrgUnitInfo getCurrentFIUnit(Context ctx) {
        CtrlUnitInfo cu = getCurrentCtrlUnit(ctx);
        return cu == null ? null : read(CompanyOrgUnitInfo.class, "T_ORG_BaseUnit", cu.getId().toString());
    }

    public static HROrgUnitInfo getCurrentHRUnit(Context ctx) {
        return currentUnit(ctx, HROrgUnitInfo.class);
    }

    public static ProfitCenterOrgUnitInfo getCurrentProfitUnit(Context ctx) {
        return currentUnit(ctx, ProfitCenterOrgUnitInfo.class);
    }

    public static PurchaseOrgUnitInfo getCurrentPurchaseUnit(Context ctx) {
        return currentUnit(ctx, PurchaseOrgUnitInfo.class);
    }

    public static QualityOrgUnitInfo getCurrentQualityUnit(Context ctx) {
        return currentUnit(ctx, QualityOrgUnitInfo.class);
    }

    public static SaleOrgUnitInfo getCurrentSaleUnit(Context ctx) {
        return currentUnit(ctx, SaleOrgUnitInfo.class);
    }

    public static StorageOrgUnitInfo getCurrentStorageUnit(Context ctx) {
        return currentUnit(ctx, StorageOrgUnitInfo.class);
    }

    public static TransportOrgUnitInfo getCurrentTransportUnit(Context ctx) {
        return currentUnit(ctx, TransportOrgUnitInfo.class);
    }

    public static CostCenterOrgUnitInfo getCurrentCostUnit(Context ctx) {
        return currentUnit(ctx, CostCenterOrgUnitInfo.class);
    }

    /** The T_ORG_BaseUnit row of the admin unit the user works in, as the given kind of org unit. */
    private static <T extends OrgUnitInfo> T currentUnit(Context ctx, Class<T> type) {
        AdminOrgUnitInfo admin = getCurrentAdminUnit(ctx);
        return admin == null ? null : read(type, "T_ORG_BaseUnit", admin.getId().toString());
    }

    private static <T extends com.dornemex.stub.HostInfo> T read(Class<T> type, String table, String id) {
        try {
            return id == null ? null : new HostTable(table).get(type, id);
        } catch (BOSException e) {
            throw new IllegalStateException(e);
        }
    }
}
