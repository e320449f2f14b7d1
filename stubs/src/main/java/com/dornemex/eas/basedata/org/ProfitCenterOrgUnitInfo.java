// Stand-in for the host class com.dornemex.eas.basedata.org.ProfitCenterOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A profit-centre org unit (its T_ORG_BaseUnit row). */
public class ProfitCenterOrgUnitInfo extends OrgUnitInfo {
}
