// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateCollection.
package com.dornemex.eas.cp.dm;

public class DocTemplateCollection extends com.dornemex.stub.HostCollection<DocTemplateInfo> {
}
