// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMReaderCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMReaderCollection extends com.dornemex.stub.HostCollection<CMReaderInfo> {
}
