// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateTypeCollection.
package com.dornemex.eas.cp.dm;

public class DocTemplateTypeCollection extends com.dornemex.stub.HostCollection<DocTemplateTypeInfo> {
}
