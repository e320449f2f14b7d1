// Stand-in for the host class com.dornemex.eas.basedata.org.HROrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** An HR org unit (its T_ORG_BaseUnit row). */
public class HROrgUnitInfo extends OrgUnitInfo {
}
