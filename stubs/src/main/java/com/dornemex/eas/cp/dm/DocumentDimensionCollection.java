// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentDimensionCollection.
package com.dornemex.eas.cp.dm;

public class DocumentDimensionCollection extends com.dornemex.stub.HostCollection<DocumentDimensionInfo> {
}
