// Stand-in for the host class com.dornemex.eas.basedata.org.OrgUnitCollection.
package com.dornemex.eas.basedata.org;

public class OrgUnitCollection extends com.dornemex.stub.HostCollection<OrgUnitInfo> {
}
