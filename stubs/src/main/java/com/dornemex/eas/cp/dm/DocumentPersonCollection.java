// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentPersonCollection.
package com.dornemex.eas.cp.dm;

public class DocumentPersonCollection extends com.dornemex.stub.HostCollection<DocumentPersonInfo> {
}
