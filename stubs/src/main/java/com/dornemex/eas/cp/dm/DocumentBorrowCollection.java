// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentBorrowCollection.
package com.dornemex.eas.cp.dm;

public class DocumentBorrowCollection extends com.dornemex.stub.HostCollection<DocumentBorrowInfo> {
}
