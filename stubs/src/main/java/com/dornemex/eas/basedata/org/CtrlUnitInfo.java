// Stand-in for the host class com.dornemex.eas.basedata.org.CtrlUnitInfo.
package com.dornemex.eas.basedata.org;

public class CtrlUnitInfo extends OrgUnitInfo {
    public String getDisplayName() {
        return getDisplayName(null);
    }

    /** A control unit is its own control unit. */
    public CtrlUnitInfo getCU() {
        return this;
    }
}
