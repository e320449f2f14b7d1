// Stand-in for the host class com.dornemex.eas.base.permission.IPermission.
package com.dornemex.eas.base.permission;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/**
 * Function permissions: an administrator (T_PM_User.FIsAdmin = 1) holds every one; another user holds a
 * permission item (T_PM_PermItem.FName) when a role the user has in the org (T_PM_UserRoleOrg) grants it (T_PM_RolePerm).
 */
public class IPermission {
    public boolean hasFunctionPermission(IObjectPK userPK, IObjectPK orgPK, String permItemName) throws EASBizException, BOSException {
        String org = orgPK == null ? null : orgPK.toString();
        String sql = "SELECT 1 FROM T_PM_User u WHERE u.FID = ? AND (u.FIsAdmin = 1 OR EXISTS (SELECT 1 FROM T_PM_UserRoleOrg ur"
                + " JOIN T_PM_RolePerm rp ON rp.FRoleID = ur.FRoleID JOIN T_PM_PermItem pi ON pi.FID = rp.FPermItemID"
                + " WHERE ur.FUserID = u.FID AND pi.FName = ? AND (CAST(? AS VARCHAR) IS NULL OR ur.FOrgID = ?)))";
        try {
            IRowSet rs = HostDb.query(sql, userPK == null ? null : userPK.toString(), permItemName, org, org);
            return rs.next();
        } catch (SQLException e) {
            throw new BOSException(sql, e);
        }
    }

    /** The field accesses set for the user on the query in the org (rows of T_PM_FieldPermission). */
    public FieldPermission getQueryFieldPermission(com.dornemex.bos.metadata.IMetaDataPK queryPK, IObjectPK userPK, IObjectPK orgPK) throws EASBizException, BOSException {
        com.dornemex.bos.metadata.entity.EntityViewInfo view = new com.dornemex.bos.metadata.entity.EntityViewInfo();
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("queryName", queryPK.getFullName()));
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("user.id", String.valueOf(userPK)));
        view.getFilter().getFilterItems().add(new com.dornemex.bos.metadata.entity.FilterItemInfo("org.id", String.valueOf(orgPK)));
        FieldPermission perm = new FieldPermission();
        perm.addAll(new com.dornemex.stub.HostTable("T_PM_FieldPermission").list(FieldAccessInfo.class, view));
        return perm;
    }

    /** Throws when the user lacks the permission item. */
    public void checkFunctionPermission(IObjectPK userPK, IObjectPK orgPK, String permItemName) throws EASBizException, BOSException {
        if (!hasFunctionPermission(userPK, orgPK, permItemName)) {
            throw new EASBizException("no function permission: " + permItemName);
        }
    }

    /** The org units of the type (control units) in which the user holds the permission item; an administrator holds it in all. */
    public com.dornemex.eas.basedata.org.FullOrgUnitCollection getAuthorizedOrg(IObjectPK userPK, com.dornemex.eas.basedata.org.OrgType type, Object orgRange,
            String permItemName) throws BOSException {
        String user = userPK == null ? null : userPK.toString();
        String cu = type == com.dornemex.eas.basedata.org.OrgType.ControlUnit ? " AND o.FIsCU = 1" : "";
        java.util.List<com.dornemex.eas.basedata.org.FullOrgUnitInfo> rows = new com.dornemex.stub.HostTable("T_ORG_BaseUnit").list(
                com.dornemex.eas.basedata.org.FullOrgUnitInfo.class, (String) null);
        com.dornemex.eas.basedata.org.FullOrgUnitCollection c = new com.dornemex.eas.basedata.org.FullOrgUnitCollection();
        try {
            IRowSet rs = HostDb.query("SELECT o.FID FROM T_ORG_BaseUnit o WHERE 1 = 1" + cu + " AND (EXISTS (SELECT 1 FROM T_PM_User u WHERE u.FID = ? AND u.FIsAdmin = 1)"
                    + " OR EXISTS (SELECT 1 FROM T_PM_UserRoleOrg ur JOIN T_PM_RolePerm rp ON rp.FRoleID = ur.FRoleID JOIN T_PM_PermItem pi ON pi.FID = rp.FPermItemID"
                    + " WHERE ur.FUserID = ? AND pi.FName = ? AND ur.FOrgID = o.FID))", user, user, permItemName);
            java.util.Set<String> ids = new java.util.HashSet<String>();
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
            for (com.dornemex.eas.basedata.org.FullOrgUnitInfo o : rows) {
                if (ids.contains(o.getId().toString())) {
                    c.add(o);
                }
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return c;
    }
}
