// Stand-in for the host class com.dornemex.eas.basedata.org.CostCenterOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A cost-centre org unit (its T_ORG_BaseUnit row). */
public class CostCenterOrgUnitInfo extends OrgUnitInfo {
}
