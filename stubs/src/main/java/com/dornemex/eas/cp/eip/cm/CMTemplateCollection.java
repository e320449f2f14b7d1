// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMTemplateCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMTemplateCollection extends com.dornemex.stub.HostCollection<CMTemplateInfo> {
}
