// Stand-in for the host class com.dornemex.eas.basedata.org.PositionInfo.
package com.dornemex.eas.basedata.org;

import java.util.Locale;

/** A position, a row of T_ORG_Position. */
public class PositionInfo extends com.dornemex.stub.HostInfo {
    public AdminOrgUnitInfo getAdminOrgUnit() {
        return getObject("adminOrgUnit", AdminOrgUnitInfo.class);
    }

    /** The display name; a position without one shows its name. */
    public String getDisplayName(Locale locale) {
        String displayName = getString("displayName");
        return displayName != null ? displayName : getName(locale);
    }

    /** The position's name, as the host shows a position. */
    public String toString() {
        return getName();
    }
}
