// Stand-in for the host class com.dornemex.eas.base.attachment.util.AttachmentUtils.
package com.dornemex.eas.base.attachment.util;

public class AttachmentUtils {
    public static AttachmentUtils init() {
        return new AttachmentUtils();
    }

    /** An attachment id taken from a URL: a "+" that arrived as a blank is put back. */
    public String checkID(String id) {
        return id == null ? null : id.replace(' ', '+').trim();
    }
}
