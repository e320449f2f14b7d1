// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRoleAdminCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMRoleAdminCollection extends com.dornemex.stub.HostCollection<CMRoleAdminInfo> {
}
