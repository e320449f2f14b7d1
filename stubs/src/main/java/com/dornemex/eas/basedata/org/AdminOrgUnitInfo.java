// Stand-in for the host class com.dornemex.eas.basedata.org.AdminOrgUnitInfo.
package com.dornemex.eas.basedata.org;

public class AdminOrgUnitInfo extends OrgUnitInfo {
    public AdminOrgUnitInfo getParent() {
        return getObject("parent", AdminOrgUnitInfo.class);
    }

    public String getDisplayName() {
        return getDisplayName(null);
    }

    public int getLevel() {
        return getInt("level");
    }

    public boolean isIsLeaf() {
        return getBoolean("isLeaf");
    }

    /** The control unit, T_ORG_Admin.FControlUnitID. */
    public CtrlUnitInfo getCU() {
        return getObject("controlUnit", CtrlUnitInfo.class);
    }

    /** Whether the unit is sealed up (closed); FIsSealUp. */
    public boolean isIsSealUp() {
        return getBoolean("isSealUp");
    }
}
