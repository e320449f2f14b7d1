// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMContentCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMContentCollection extends com.dornemex.stub.HostCollection<CMContentInfo> {
}
