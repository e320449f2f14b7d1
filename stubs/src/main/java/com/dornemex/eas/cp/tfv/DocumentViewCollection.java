// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentViewCollection.
package com.dornemex.eas.cp.tfv;

public class DocumentViewCollection extends com.dornemex.stub.HostCollection<DocumentViewInfo> {
}
