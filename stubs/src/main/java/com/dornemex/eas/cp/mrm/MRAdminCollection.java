// Stand-in for the host class com.dornemex.eas.cp.mrm.MRAdminCollection.
package com.dornemex.eas.cp.mrm;

public class MRAdminCollection extends com.dornemex.stub.HostCollection<MRAdminInfo> {
}
