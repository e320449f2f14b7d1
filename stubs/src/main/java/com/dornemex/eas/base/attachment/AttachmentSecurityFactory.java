// Stand-in for the host class com.dornemex.eas.base.attachment.AttachmentSecurityFactory.
package com.dornemex.eas.base.attachment;

public final class AttachmentSecurityFactory {
    private AttachmentSecurityFactory() {
    }

    public static IAttachmentSecurity getInstance() {
        return new IAttachmentSecurity();
    }
}
