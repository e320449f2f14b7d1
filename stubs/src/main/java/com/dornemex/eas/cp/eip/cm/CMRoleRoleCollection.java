// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleRoleCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMRoleRoleCollection extends com.dornemex.stub.HostCollection<CMRoleRoleInfo> {
}
