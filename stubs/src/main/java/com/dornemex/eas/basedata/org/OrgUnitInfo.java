// Stand-in for the host class com.dornemex.eas.basedata.org.OrgUnitInfo.
package com.dornemex.eas.basedata.org;

public class OrgUnitInfo extends com.dornemex.stub.HostInfo {
    public String getLongNumber() {
        return getString("longNumber");
    }

    /** The display name; a unit without one shows its name. */
    public String getDisplayName(java.util.Locale locale) {
        String displayName = getString("displayName");
        return displayName != null ? displayName : getName(locale);
    }
}
