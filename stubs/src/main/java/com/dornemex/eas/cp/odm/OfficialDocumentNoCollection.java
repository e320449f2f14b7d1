// Stand-in for the host class com.dornemex.eas.cp.odm.OfficialDocumentNoCollection.
package com.dornemex.eas.cp.odm;

public class OfficialDocumentNoCollection extends com.dornemex.stub.HostCollection<OfficialDocumentNoInfo> {
}
