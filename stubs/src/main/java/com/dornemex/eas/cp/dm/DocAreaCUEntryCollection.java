// Stand-in for the host class com.dornemex.eas.cp.dm.DocAreaCUEntryCollection.
package com.dornemex.eas.cp.dm;

public class DocAreaCUEntryCollection extends com.dornemex.stub.HostCollection<DocAreaCUEntryInfo> {
}
