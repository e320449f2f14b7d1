// Stand-in for the host class com.dornemex.eas.base.attachment.AttachmentManagerFacadeFactory.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.Context;

public final class AttachmentManagerFacadeFactory {
    private AttachmentManagerFacadeFactory() {
    }

    public static IAttachmentManagerFacade getLocalInstance(Context ctx) {
        return new IAttachmentManagerFacade(ctx);
    }

    public static IAttachmentManagerFacade getRemoteInstance() {
        return new IAttachmentManagerFacade(null);
    }
}
