// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRolePersonCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMRolePersonCollection extends com.dornemex.stub.HostCollection<CMRolePersonInfo> {
}
