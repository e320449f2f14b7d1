// Stand-in for the host class com.dornemex.eas.cp.eip.cm.IContentManage.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.eas.base.permission.Administrator;
import com.dornemex.eas.base.permission.IPermission;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.util.app.ContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import com.dornemex.stub.HostTable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * The content-management facade. A CM administrator is a user with T_PM_User.FIsAdmin = 1; everyone else gets what
 * the roles of T_PM_UserRoleOrg give: column admin (T_CM_ClassAdmin), column reader (T_CM_ColumnReadRight; a column
 * without readers is open), class editor (T_CM_ClassEditRole) and class author (T_CM_DocAddRole). A business
 * permission item is a host function permission (IPermission).
 */
public class IContentManage {
    private static final String MY_ROLES = "SELECT FRoleID FROM T_PM_UserRoleOrg WHERE FUserID = ?";
    private final Context ctx;

    public IContentManage(Context ctx) {
        this.ctx = ctx;
    }

    private String user() {
        return ctx.getCaller().toString();
    }

    private String cu() {
        CtrlUnitInfo cu = ContextUtil.getCurrentCtrlUnit(ctx);
        return cu == null ? null : cu.getId().toString();
    }

    private static IRowSet query(String sql, Object... params) throws BOSException {
        try {
            return HostDb.query(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    private static void update(String sql, Object... params) throws BOSException {
        try {
            HostDb.update(sql, params);
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    private static boolean any(String sql, Object... params) throws BOSException {
        try {
            return query(sql, params).next();
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    public boolean ifCMAdmin() throws BOSException {
        return Administrator.isCUAdmin(ctx, ctx.getCaller());
    }

    public boolean isColumnAdmin() throws BOSException {
        return any("SELECT 1 FROM T_CM_ClassAdmin WHERE FRoleID IN (" + MY_ROLES + ")", user());
    }

    public boolean isClassAdmin() throws BOSException {
        return any("SELECT 1 FROM T_CM_ClassEditRole WHERE FRoleID IN (" + MY_ROLES + ")", user());
    }

    public boolean isEditAdmin() throws BOSException {
        return isClassAdmin() || any("SELECT 1 FROM T_CM_DocAddRole WHERE FRoleID IN (" + MY_ROLES + ")", user());
    }

    public boolean isColumnCanEdit(String columnId) throws BOSException {
        return ifCMAdmin() || any("SELECT 1 FROM T_CM_ClassAdmin WHERE FColumnID = ? AND FRoleID IN (" + MY_ROLES + ")", columnId, user());
    }

    public boolean hasBizzHandlePermission(String permItem) throws BOSException {
        try {
            return new IPermission().hasFunctionPermission(ctx.getCaller(), null, permItem);
        } catch (EASBizException e) {
            throw new BOSException(e);
        }
    }

    /** Columns the caller administers: FID, name, column type. */
    public IRowSet getAdminColumn() throws BOSException {
        if (ifCMAdmin()) {
            return query("SELECT FID, FName_l2, FColumnType FROM T_CM_Column WHERE FControlUnitID = ? ORDER BY FName_l2", cu());
        }
        return query("SELECT DISTINCT a.FID, a.FName_l2, a.FColumnType FROM T_CM_Column a, T_CM_ClassAdmin b WHERE a.FControlUnitID = ?"
                + " AND a.FID = b.FColumnID AND b.FRoleID IN (" + MY_ROLES + ") ORDER BY a.FName_l2", cu(), user());
    }

    /** Effective columns the caller may read: FID, name, column type, sub-edit or workflow. */
    public IRowSet getReadColumn() throws BOSException {
        String visible = "FEffect = 1 AND (FControlUnitID = ? OR FCuFilter = 1)";
        if (ifCMAdmin()) {
            return query("SELECT FID, FName_l2, FColumnType, FSubEditOrWorkFlow FROM T_CM_Column WHERE " + visible + " ORDER BY FName_l2", cu());
        }
        return query("SELECT FID, FName_l2, FColumnType, FSubEditOrWorkFlow FROM T_CM_Column WHERE " + visible
                + " AND (FID NOT IN (SELECT FColumnID FROM T_CM_ColumnReadRight) OR FID IN (SELECT FColumnID FROM T_CM_ColumnReadRight"
                + " WHERE FRoleID IN (" + MY_ROLES + "))) ORDER BY FName_l2", cu(), user());
    }

    /** Effective columns with a class the caller edits or writes in: FID, name, sub-edit or workflow, column type. */
    public IRowSet getEditColumn() throws BOSException {
        String visible = "FEffect = 1 AND (FControlUnitID = ? OR FCuFilter = 1)";
        if (ifCMAdmin()) {
            return query("SELECT FID, FName_l2, FSubEditOrWorkFlow, FColumnType FROM T_CM_Column WHERE " + visible + " ORDER BY FName_l2", cu());
        }
        return query("SELECT FID, FName_l2, FSubEditOrWorkFlow, FColumnType FROM T_CM_Column WHERE " + visible
                + " AND FID IN (SELECT c.FColumnID FROM T_CM_Class c WHERE c.FID IN (" + editClasses() + ")) ORDER BY FName_l2", cu(), user(), user());
    }

    private static String editClasses() {
        return "SELECT FClassID FROM T_CM_ClassEditRole WHERE FRoleID IN (" + MY_ROLES + ") UNION SELECT FClassID FROM T_CM_DocAddRole WHERE FRoleID IN ("
                + MY_ROLES + ")";
    }

    /** Classes the caller edits: FID. */
    public IRowSet getEditClass() throws BOSException {
        if (ifCMAdmin()) {
            return query("SELECT FID FROM T_CM_Class");
        }
        return query("SELECT FID FROM T_CM_Class WHERE FID IN (SELECT FClassID FROM T_CM_ClassEditRole WHERE FRoleID IN (" + MY_ROLES + "))", user());
    }

    /** Classes of the column the caller may add documents to: FID, name, long number. */
    public IRowSet getAddDocClassByColumn(String columnId) throws BOSException {
        if (ifCMAdmin()) {
            return query("SELECT FID, FName_l2, FLongNumber FROM T_CM_Class WHERE FColumnID = ? ORDER BY FLongNumber", columnId);
        }
        return query("SELECT FID, FName_l2, FLongNumber FROM T_CM_Class WHERE FColumnID = ? AND FID IN (SELECT FClassID FROM T_CM_DocAddRole"
                + " WHERE FRoleID IN (" + MY_ROLES + ")) ORDER BY FLongNumber", columnId, user());
    }

    /** The column when it is effective and takes contributions: FID, name, sub-edit or workflow. */
    public IRowSet contributeByColumn(String columnId) throws BOSException {
        return query("SELECT FID, FName_l2, FSubEditOrWorkFlow FROM T_CM_Column WHERE FID = ? AND FEffect = 1 AND FCanContribute = 1", columnId);
    }

    public CMColumnInfo getColumnInfo(String id) throws BOSException, EASBizException {
        return new ICMColumn(ctx).getValue(new ObjectUuidPK(id));
    }

    /** Saves the column with its role names, and its reader and admin roles into their tables. */
    public IObjectPK saveColumnInfo(CMColumnInfo info) throws BOSException, EASBizException {
        HostTable table = new HostTable("T_CM_Column");
        if (info.getId() == null || table.get(CMColumnInfo.class, info.getId().toString()) == null) {
            info.put("creator", user());
            info.put("createTime", new Timestamp(System.currentTimeMillis()));
            info.put("controlUnit", cu());
        }
        info.put("lastUpdateTime", new Timestamp(System.currentTimeMillis()));
        info.setReadroleNames(roleNames(info.getReadroleIds()));
        info.setAdminRoleNames(roleNames(info.getAdminRoleIds()));
        String id = table.save(info);
        roles("T_CM_ColumnReadRight", "FColumnID", id, info.getReadroleIds());
        roles("T_CM_ClassAdmin", "FColumnID", id, info.getAdminRoleIds());
        return new ObjectUuidPK(id);
    }

    public void deleteColumn(String id) throws BOSException {
        update("DELETE FROM T_CM_ColumnReadRight WHERE FColumnID = ?", id);
        update("DELETE FROM T_CM_ClassAdmin WHERE FColumnID = ?", id);
        update("DELETE FROM T_CM_Column WHERE FID = ?", id);
    }

    public CMClassInfo getClassInfo(String id) throws BOSException {
        try {
            return new ICMClass(ctx).getValue(new ObjectUuidPK(id));
        } catch (EASBizException e) {
            throw new BOSException(e);
        }
    }

    /** Saves the class: level, long number and leaf flag follow its parent; its editor and author roles go into their tables. */
    public IObjectPK saveClassInfo(CMClassInfo info) throws BOSException, EASBizException {
        HostTable table = new HostTable("T_CM_Class");
        boolean isNew = info.getId() == null || table.get(CMClassInfo.class, info.getId().toString()) == null;
        CMClassInfo parent = info.getParent();
        if (parent != null && parent.getId() != null) {
            parent = table.get(CMClassInfo.class, parent.getId().toString());
        }
        if (parent != null) {
            info.setLevel(parent.getLevel() + 1);
            info.setLongNumber(parent.getLongNumber() + "!" + info.getNumber());
            update("UPDATE T_CM_Class SET FIsLeaf = 0 WHERE FID = ?", parent.getId().toString());
        } else {
            info.setLevel(1);
            info.setLongNumber(info.getNumber());
        }
        if (isNew) {
            info.setIsLeaf(true);
            info.put("creator", user());
            info.put("createTime", new Timestamp(System.currentTimeMillis()));
            info.put("controlUnit", cu());
        }
        info.put("lastUpdateTime", new Timestamp(System.currentTimeMillis()));
        info.setEditRoleNames(roleNames(info.getEditRoleIds()));
        info.setDocAddRoleNames(roleNames(info.getDocAddRoleIds()));
        String id = table.save(info);
        roles("T_CM_ClassEditRole", "FClassID", id, info.getEditRoleIds());
        roles("T_CM_DocAddRole", "FClassID", id, info.getDocAddRoleIds());
        return new ObjectUuidPK(id);
    }

    public void deleClassInfo(String id) throws BOSException {
        update("DELETE FROM T_CM_ClassEditRole WHERE FClassID = ?", id);
        update("DELETE FROM T_CM_DocAddRole WHERE FClassID = ?", id);
        update("DELETE FROM T_CM_Class WHERE FID = ?", id);
    }

    public void addContentWithRelateDoc(CMContentInfo info, CMRelateDocCollection docs, boolean ifPost) throws BOSException, EASBizException {
        new ICMContent(ctx).addnew(info);
        relateDocs(info.getId().toString(), docs);
    }

    public void updateContentWithRelateDoc(CMContentInfo info, CMRelateDocCollection docs, boolean ifPost) throws BOSException, EASBizException {
        new ICMContent(ctx).update(new ObjectUuidPK(info.getId()), info);
        relateDocs(info.getId().toString(), docs);
    }

    private void relateDocs(String contentId, CMRelateDocCollection docs) throws BOSException {
        update("DELETE FROM T_CM_RelateDoc WHERE FContentID = ?", contentId);
        HostTable table = new HostTable("T_CM_RelateDoc");
        for (int i = 0; docs != null && i < docs.size(); i++) {
            docs.get(i).setContentID(BOSUuid.read(contentId));
            table.save(docs.get(i));
        }
    }

    /** Deletes the content with its related documents and publish range. */
    public void deleteContents(String id) throws BOSException {
        for (String t : new String[] {"T_CM_RelateDoc", "T_CM_CMRolePerson", "T_CM_CMRoleAdmin", "T_CM_CMRoleRole"}) {
            update("DELETE FROM " + t + " WHERE FContentID = ?", id);
        }
        update("DELETE FROM T_CM_Content WHERE FID = ?", id);
    }

    public void blankOutContents(String ids) throws BOSException {
        state("T_CM_Content", "FStatus", ContentStatus.BLANKOUT.getValue(), ids);
    }

    public void updateContentStateHidden(String ids) throws BOSException {
        state("T_CM_Content", "FStatus", ContentStatus.HIDDEN.getValue(), ids);
    }

    public void updateContentStateShow(String ids) throws BOSException {
        state("T_CM_Content", "FStatus", ContentStatus.PUBLISH.getValue(), ids);
    }

    /** Comment state 1: shown. */
    public void updateCommentStateShow(String ids) throws BOSException {
        state("T_CM_Comment", "FState", 1, ids);
    }

    /** Comment state 2: hidden. */
    public void updateCommentStateHidden(String ids) throws BOSException {
        state("T_CM_Comment", "FState", 2, ids);
    }

    /** Sets the state column of the rows whose ids the comma-separated list names. */
    private static void state(String table, String column, int value, String ids) throws BOSException {
        for (String id : ids.split(",")) {
            if (id.trim().length() > 0) {
                update("UPDATE " + table + " SET " + column + " = ? WHERE FID = ?", value, id.trim());
            }
        }
    }

    /** Replaces the role rows of an owner by the comma-separated role ids. */
    private static void roles(String table, String ownerColumn, String ownerId, String roleIds) throws BOSException {
        update("DELETE FROM " + table + " WHERE " + ownerColumn + " = ?", ownerId);
        for (String role : split(roleIds)) {
            update("INSERT INTO " + table + " (FID, " + ownerColumn + ", FRoleID) VALUES (?, ?, ?)", BOSUuid.create("ROLE").toString(), ownerId, role);
        }
    }

    /** The names of the comma-separated roles, joined the same way. */
    private static String roleNames(String roleIds) throws BOSException {
        List<String> names = new ArrayList<String>();
        try {
            for (String role : split(roleIds)) {
                IRowSet rs = query("SELECT FName_l2 FROM T_PM_Role WHERE FID = ?", role);
                if (rs.next()) {
                    names.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return String.join(",", names);
    }

    private static List<String> split(String ids) {
        List<String> list = new ArrayList<String>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.trim().length() > 0) {
                list.add(id.trim());
            }
        }
        return list;
    }
}
