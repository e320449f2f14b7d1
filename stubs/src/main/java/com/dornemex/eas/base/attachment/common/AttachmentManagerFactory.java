// Stand-in for the host class com.dornemex.eas.base.attachment.common.AttachmentManagerFactory.
package com.dornemex.eas.base.attachment.common;

import com.dornemex.bos.Context;

public final class AttachmentManagerFactory {
    private AttachmentManagerFactory() {
    }

    public static AttachmentServerManager getServerManager(Context ctx) {
        return new AttachmentServerManager(ctx);
    }
}
