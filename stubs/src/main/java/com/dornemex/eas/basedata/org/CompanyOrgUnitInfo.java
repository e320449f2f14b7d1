// Stand-in for the host class com.dornemex.eas.basedata.org.CompanyOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A company org unit (its T_ORG_BaseUnit row). */
public class CompanyOrgUnitInfo extends OrgUnitInfo {
    public boolean isIsAssistantOrg() {
        return getBoolean("isAssistantOrg");
    }
}
