// Stand-in for the host class com.dornemex.eas.cp.stamp.ManageLogUtil.
package com.dornemex.eas.cp.stamp;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.stub.HostInfo;
import com.dornemex.stub.HostTable;
import java.sql.Timestamp;

/**
 * The seal management log in T_STA_ManageLog: one row per operation (1 new seal, 2 new grant, 3 password, 4 grant
 * changed, 5 destroyed, 6 deleted, 7 CA on, 8 CA off), written when the operation starts and marked done after it.
 */
public final class ManageLogUtil {
    private static final HostTable TABLE = new HostTable("T_STA_ManageLog");

    private ManageLogUtil() {
    }

    public static IObjectPK beginLog(Context ctx, int operation, CommonSealInfo seal) throws BOSException {
        return log(ctx, operation, seal, null, "seal " + seal.getName());
    }

    public static IObjectPK beginLog(Context ctx, int operation, PersonalSealInfo seal) throws BOSException {
        return log(ctx, operation, seal, null, "seal " + seal.getName());
    }

    public static IObjectPK beginLog(Context ctx, int operation, CommonSealPermissionInfo grant) throws BOSException {
        return log(ctx, operation, grant.getSealName(), grant.getUser(), period(grant));
    }

    public static IObjectPK beginLog(Context ctx, int operation, PersonalSealPermissionInfo grant) throws BOSException {
        return log(ctx, operation, grant.getPersonalSealName(), grant.getUser(), period(grant));
    }

    /** Marks the log row as done. */
    public static void afterLog(Context ctx, IObjectPK pk) throws BOSException {
        HostInfo row = TABLE.get(HostInfo.class, pk.toString());
        if (row != null) {
            row.put("isSuccess", 1);
            TABLE.save(row);
        }
    }

    private static String period(HostInfo grant) {
        return "grant " + grant.get("startDate") + " - " + grant.get("endDate");
    }

    private static IObjectPK log(Context ctx, int operation, HostInfo seal, PersonInfo permissionPerson, String detail) throws BOSException {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
        HostInfo row = new HostInfo();
        row.put("occurTime", new Timestamp(System.currentTimeMillis()));
        row.put("operation", operation);
        row.put("operationDetail", detail);
        row.put("operationPersonID", user == null || user.getPerson() == null ? null : user.getPerson().getId().toString());
        row.put("permissionPersonID", permissionPerson == null || permissionPerson.getId() == null ? null : permissionPerson.getId().toString());
        row.put("sealID", seal == null || seal.getId() == null ? null : seal.getId().toString());
        row.put("CUID", cu == null ? null : cu.getId().toString());
        row.put("isSuccess", 0);
        return new ObjectUuidPK(TABLE.save(row));
    }
}
