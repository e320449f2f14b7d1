// Stand-in for the host class com.dornemex.eas.basedata.org.PurchaseOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A purchasing org unit (its T_ORG_BaseUnit row). */
public class PurchaseOrgUnitInfo extends OrgUnitInfo {
}
