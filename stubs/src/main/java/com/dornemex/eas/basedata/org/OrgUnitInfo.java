// Stand-in for the host class com.dornemex.eas.basedata.org.OrgUnitInfo.
package com.dornemex.eas.basedata.org;

public class OrgUnitInfo extends com.dornemex.stub.HostInfo {
}
