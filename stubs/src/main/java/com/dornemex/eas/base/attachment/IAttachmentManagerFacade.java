// Stand-in for the host class com.dornemex.eas.base.attachment.IAttachmentManagerFacade.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostTable;

/** The attachment file store: the content column of T_BAS_Attachment. */
public class IAttachmentManagerFacade {
    private final Context ctx;

    public IAttachmentManagerFacade(Context ctx) {
        this.ctx = ctx;
    }

    public byte[] downLoad(String attachmentId) throws BOSException, com.dornemex.eas.common.EASBizException {
        AttachmentInfo info = new HostTable("T_BAS_Attachment").get(AttachmentInfo.class, attachmentId);
        if (info == null) {
            throw new BOSException("attachment not found: " + attachmentId);
        }
        return info.getFile();
    }
}
