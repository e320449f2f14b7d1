// Stand-in for the host class com.dornemex.eas.base.attachment.IAttachment.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostTable;
import java.sql.Timestamp;

/** Attachments in T_BAS_Attachment (content in FFile), with their links to business objects in T_BAS_BoAttchAsso. */
public class IAttachment extends com.dornemex.stub.HostBiz<AttachmentInfo, AttachmentCollection> {
    public IAttachment(Context ctx) {
        super(ctx, "T_BAS_Attachment", AttachmentInfo.class, AttachmentCollection.class);
    }

    public AttachmentInfo getAttachmentInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public AttachmentInfo getAttachmentInfo(String oql) throws BOSException, EASBizException {
        return info(oql);
    }

    public void save(IObjectPK pk, AttachmentInfo info) throws BOSException, EASBizException {
        stamp(info);
        update(pk, info);
    }

    public IObjectPK addnew(AttachmentInfo info) throws BOSException, EASBizException {
        stamp(info);
        if (info.get("createTime") == null) {
            info.put("createTime", info.get("lastUpdateTime"));
        }
        IObjectPK pk = super.addnew(info);
        HostTable asso = new HostTable("T_BAS_BoAttchAsso");
        for (BoAttchAssoInfo a : info.getBoAttchAsso()) {
            a.put("attachment", pk.toString());
            a.put("attachmentID", pk.toString()); // a link read from the table carries its old attachment under this name
            asso.save(a);
        }
        return pk;
    }

    private void stamp(AttachmentInfo info) {
        info.put("lastUpdateTime", new Timestamp(System.currentTimeMillis()));
        if (ctx != null && ctx.getCaller() != null) {
            info.put("lastUpdateUser", ctx.getCaller().toString());
        }
    }
}
