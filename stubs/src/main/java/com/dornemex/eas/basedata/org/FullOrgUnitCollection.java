// Stand-in for the host class com.dornemex.eas.basedata.org.FullOrgUnitCollection.
package com.dornemex.eas.basedata.org;

public class FullOrgUnitCollection extends com.dornemex.stub.HostCollection<FullOrgUnitInfo> {
}
