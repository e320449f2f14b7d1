// Stand-in for the host class com.dornemex.eas.base.attachment.common.ComplexAttachmentInfo.
package com.dornemex.eas.base.attachment.common;

/** An attachment as the attachment server hands it out: its id and, when read in full, its content. */
public class ComplexAttachmentInfo {
    private final String id;
    private final byte[] content;

    ComplexAttachmentInfo(String id, byte[] content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public byte[] getContent() {
        return content;
    }
}
