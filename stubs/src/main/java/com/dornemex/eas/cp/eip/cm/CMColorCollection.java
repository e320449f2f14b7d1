// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMColorCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMColorCollection extends com.dornemex.stub.HostCollection<CMColorInfo> {
}
