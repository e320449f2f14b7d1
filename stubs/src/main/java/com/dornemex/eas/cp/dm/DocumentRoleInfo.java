// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentRoleInfo (row of T_DM_DocumentRole).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.base.permission.RoleInfo;

/** A role's permission codes on a document. */
public class DocumentRoleInfo extends com.dornemex.stub.HostInfo {
    public RoleInfo getRole() {
        return getObject("role", RoleInfo.class);
    }

    public void setRole(RoleInfo role) {
        put("role", role);
    }

    public String getPermList() {
        return getString("permList");
    }

    public void setPermList(String permList) {
        put("permList", permList);
    }
}
