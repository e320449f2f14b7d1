// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentRoleCollection.
package com.dornemex.eas.cp.dm;

public class DocumentRoleCollection extends com.dornemex.stub.HostCollection<DocumentRoleInfo> {
}
