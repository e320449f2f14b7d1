// Stand-in for the host class com.dornemex.eas.cp.eip.cm.CMCommentCollection.
package com.dornemex.eas.cp.eip.cm;

public class CMCommentCollection extends com.dornemex.stub.HostCollection<CMCommentInfo> {
}
