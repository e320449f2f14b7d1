// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentCollection.
package com.dornemex.eas.cp.dm;

public class DocumentCollection extends com.dornemex.stub.HostCollection<DocumentInfo> {
}
