// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentAssociateDocCollection.
package com.dornemex.eas.cp.dm;

public class DocumentAssociateDocCollection extends com.dornemex.stub.HostCollection<DocumentAssociateDocInfo> {
}
