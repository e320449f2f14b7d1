// Stand-in for the host class com.dornemex.eas.cp.base.DocumentControlSettingCollection.
package com.dornemex.eas.cp.base;

public class DocumentControlSettingCollection extends com.dornemex.stub.HostCollection<DocumentControlSettingInfo> {
}
