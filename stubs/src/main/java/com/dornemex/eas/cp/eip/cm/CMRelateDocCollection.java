// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMRelateDocCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMRelateDocCollection extends com.dornemex.stub.HostCollection<CMRelateDocInfo> {
}
