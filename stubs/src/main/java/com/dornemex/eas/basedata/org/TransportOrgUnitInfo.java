// Stand-in for the host class com.dornemex.eas.basedata.org.TransportOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A transport org unit (its T_ORG_BaseUnit row). */
public class TransportOrgUnitInfo extends OrgUnitInfo {
}
