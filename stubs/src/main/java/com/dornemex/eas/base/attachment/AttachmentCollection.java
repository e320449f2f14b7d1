// Stand-in for the host class com.dornemex.eas.base.attachment.AttachmentCollection.
package com.dornemex.eas.base.attachment;

public class AttachmentCollection extends com.dornemex.stub.HostCollection<AttachmentInfo> {
}
