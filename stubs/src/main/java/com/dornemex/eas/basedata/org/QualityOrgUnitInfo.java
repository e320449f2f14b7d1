// Stand-in for the host class com.dornemex.eas.basedata.org.QualityOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A quality org unit (its T_ORG_BaseUnit row). */
public class QualityOrgUnitInfo extends OrgUnitInfo {
}
