// Stand-in for the host class com.dornemex.eas.base.attachment.common.ComplexAttachmentInfoSelector.
package com.dornemex.eas.base.attachment.common;

/** Which parts of an attachment to read: the id only, unless more is asked for. */
public class ComplexAttachmentInfoSelector {
    private boolean id;

    public void needID() {
        id = true;
    }
}
