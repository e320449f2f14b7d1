// Stand-in for the host class com.dornemex.eas.base.attachment.AttachmentFactory.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.Context;

public final class AttachmentFactory {
    private AttachmentFactory() {
    }

    public static IAttachment getLocalInstance(Context ctx) {
        return new IAttachment(ctx);
    }
}
