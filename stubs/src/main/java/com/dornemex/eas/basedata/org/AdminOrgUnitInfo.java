// Stand-in for the host class com.dornemex.eas.basedata.org.AdminOrgUnitInfo.
package com.dornemex.eas.basedata.org;

public class AdminOrgUnitInfo extends OrgUnitInfo {
}
