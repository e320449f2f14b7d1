// Stand-in for the host class com.dornemex.eas.cp.dm.DimensionAdminInfo (row of T_DM_DimensionAdmin).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;

public class DimensionAdminInfo extends com.dornemex.stub.HostInfo {
    /** The org, read in full for its name. */
    public AdminOrgUnitInfo getAdmin() {
        return getLoaded("admin", AdminOrgUnitInfo.class, "T_ORG_Admin");
    }
}
