// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewReceiversCollection.
package com.dornemex.eas.cp.tfv;

public class DocumentViewReceiversCollection extends com.dornemex.stub.HostCollection<DocumentViewReceiversInfo> {
}
