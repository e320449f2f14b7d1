// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMClassCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMClassCollection extends com.dornemex.stub.HostCollection<CMClassInfo> {
}
