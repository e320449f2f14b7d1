// Stand-in for the host class com.dornemex.eas.basedata.org.AdminOrgUnitCollection.
package com.dornemex.eas.basedata.org;

public class AdminOrgUnitCollection extends com.dornemex.stub.HostCollection<AdminOrgUnitInfo> {
}
