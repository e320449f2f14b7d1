// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentAdminInfo (row of T_DM_DocumentAdmin).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;

/** An org's permission codes on a document, optionally for its sub-orgs too. */
public class DocumentAdminInfo extends com.dornemex.stub.HostInfo {
    public AdminOrgUnitInfo getAdmin() {
        return getObject("admin", AdminOrgUnitInfo.class);
    }

    public void setAdmin(AdminOrgUnitInfo admin) {
        put("admin", admin);
    }

    public String getPermList() {
        return getString("permList");
    }

    public void setPermList(String permList) {
        put("permList", permList);
    }

    public boolean isIncludeSub() {
        return getBoolean("includeSub");
    }

    public void setIncludeSub(Boolean includeSub) {
        put("includeSub", includeSub != null && includeSub ? 1 : 0);
    }
}
