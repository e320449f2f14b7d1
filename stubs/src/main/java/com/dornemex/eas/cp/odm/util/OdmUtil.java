// Stand-in for the host class com.dornemex.eas.cp.odm.util.OdmUtil.
package com.dornemex.eas.cp.odm.util;

import com.dornemex.bos.Context;
import com.dornemex.eas.base.permission.UserInfo;
import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Official documents (ODM): a bill (T_BAS_DocumentInfo, FSourcePK) is released to the portal as a row of
 * CT_ODM_ReleasePortlet (CFBillID, CFEndDate, FIsPushAllPerson); its receivers and their reading are rows of
 * CT_ODM_ReceivePerson (CFPortletId, CFReceiverID, CFIsRead, CFReadTime, FReadedPersonAdminOrgId).
 */
public final class OdmUtil {
    private OdmUtil() {
    }

    /** The ids of the roles the signed-in user holds. */
    public static Set<String> getCurrentAllRoleIds(Context ctx) throws SQLException {
        Set<String> ids = new HashSet<String>();
        IRowSet rs = HostDb.query("SELECT DISTINCT FRoleID FROM T_PM_UserRoleOrg WHERE FUserID = ?", user(ctx));
        while (rs.next()) {
            ids.add(rs.getString(1));
        }
        return ids;
    }

    /** The values quoted for SQL and joined by the separator; '' for none. */
    public static String hashSetToStr(Set<String> set, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : set) {
            sb.append(sb.length() == 0 ? "" : separator).append('\'').append(s.replace("'", "''")).append('\'');
        }
        return sb.length() == 0 ? "''" : sb.toString();
    }

    /** The ids of the common opinions shared with the person. */
    public static Set<String> getPersonSet(Context ctx, String personId) throws SQLException {
        Set<String> ids = new HashSet<String>();
        IRowSet rs = HostDb.query("SELECT FParentID FROM T_ODM_CommonOpinionSharePerson WHERE FPersonID = ?", personId);
        while (rs.next()) {
            ids.add(rs.getString(1));
        }
        return ids;
    }

    /**
     * The released documents the signed-in person receives, newest first, as many as the control unit's ODM portlet
     * shows (T_ODM_LatestPRS, else 5): id (the release), billName, endDate, createTime, formId, billId.
     */
    public static IRowSet getPortletMsg2(Context ctx) throws SQLException {
        AdminOrgUnitInfo admin = ContextUtil.getCurrentAdminUnit(ctx);
        String cu = admin == null || admin.getString("controlUnitID") == null ? null : admin.getString("controlUnitID");
        IRowSet rows = HostDb.query("SELECT FRows FROM T_ODM_LatestPRS WHERE FCUID = ? ORDER BY FCreateTime DESC", cu);
        int count = rows.next() ? rows.getInt(1) : 5;
        return HostDb.query("SELECT C.FID AS id, A.FTitle AS billName, C.CFEndDate AS endDate, C.FCreateTime AS createTime, A.FFormID AS formId,"
                + " A.FSourcePK AS billId FROM CT_ODM_ReleasePortlet C JOIN T_BAS_DocumentInfo A ON A.FSourcePK = C.CFBillID"
                + " WHERE C.FIsPushAllPerson = 1 OR EXISTS (SELECT 1 FROM CT_ODM_ReceivePerson R WHERE R.CFPortletId = C.FID AND R.CFReceiverID = ?)"
                + " ORDER BY C.FCreateTime DESC LIMIT ?", person(ctx), count);
    }

    /** The releases the signed-in person has read, id to id. */
    public static HashMap<String, String> getOdmReadRecord(Context ctx, IRowSet rows) throws SQLException {
        HashMap<String, String> read = new HashMap<String, String>();
        IRowSet rs = HostDb.query("SELECT CFPortletId FROM CT_ODM_ReceivePerson WHERE CFReceiverID = ? AND CFIsRead = '1'", person(ctx));
        while (rs.next()) {
            read.put(rs.getString(1), rs.getString(1));
        }
        return read;
    }

    /** Marks the release as read by the signed-in person (a receiver row is made for releases pushed to everyone). */
    public static void recordRead(Context ctx, String portletId) throws SQLException {
        AdminOrgUnitInfo admin = ContextUtil.getCurrentAdminUnit(ctx);
        String adminId = admin == null ? null : admin.getId().toString();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        int n = HostDb.update("UPDATE CT_ODM_ReceivePerson SET CFIsRead = '1', CFReadTime = ?, FReadedPersonAdminOrgId = ?"
                + " WHERE CFPortletId = ? AND CFReceiverID = ? AND (CFIsRead IS NULL OR CFIsRead <> '1')", now, adminId, portletId, person(ctx));
        if (n == 0 && !HostDb.query("SELECT 1 FROM CT_ODM_ReceivePerson WHERE CFPortletId = ? AND CFReceiverID = ?", portletId, person(ctx)).next()) {
            HostDb.update("INSERT INTO CT_ODM_ReceivePerson (FID, CFPortletId, CFReceiverID, CFIsRead, CFReadTime, FReadedPersonAdminOrgId)"
                    + " VALUES (?, ?, ?, '1', ?, ?)", com.dornemex.bos.util.BOSUuid.create("ODRP").toString(), portletId, person(ctx), now, adminId);
        }
    }

    /** The values joined by ";" as far as they fit into the length. */
    public static String strArrayToLenStr(String[] values, int length) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            String next = sb.length() == 0 ? v : sb + ";" + v;
            if (next.length() > length) {
                break;
            }
            sb.setLength(0);
            sb.append(next);
        }
        return sb.toString();
    }

    private static String user(Context ctx) {
        return ctx == null || ctx.getCaller() == null ? null : ctx.getCaller().toString();
    }

    private static String person(Context ctx) {
        UserInfo user = ContextUtil.getCurrentUserInfo(ctx);
        return user == null || user.getPerson() == null ? null : user.getPerson().getId().toString();
    }
}
