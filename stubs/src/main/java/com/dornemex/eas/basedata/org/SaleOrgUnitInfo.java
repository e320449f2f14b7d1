// Stand-in for the host class com.dornemex.eas.basedata.org.SaleOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A sales org unit (its T_ORG_BaseUnit row). */
public class SaleOrgUnitInfo extends OrgUnitInfo {
}
