// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentAdminCollection.
package com.dornemex.eas.cp.dm;

public class DocumentAdminCollection extends com.dornemex.stub.HostCollection<DocumentAdminInfo> {
}
