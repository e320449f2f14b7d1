// Stand-in for the host class com.dornemex.eas.basedata.org.StorageOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** A storage org unit (its T_ORG_BaseUnit row). */
public class StorageOrgUnitInfo extends OrgUnitInfo {
}
