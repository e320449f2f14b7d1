// Stand-in for the host class com.dornemex.eas.base.attachment.common.AttachmentServerManager.
package com.dornemex.eas.base.attachment.common;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.attachment.AttachmentInfo;
import com.dornemex.eas.base.attachment.BoAttchAssoInfo;
import com.dornemex.eas.base.attachment.IAttachment;
import com.dornemex.eas.base.attachment.util.StringUtil4File;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** Adds attachments to a business object and removes the links again (T_BAS_Attachment, T_BAS_BoAttchAsso). */
public class AttachmentServerManager {
    private final Context ctx;

    public AttachmentServerManager(Context ctx) {
        this.ctx = ctx;
    }

    /** Removes the link; the attachment itself goes when no business object holds it any more. */
    public void deleteOneAssociation(String boID, String attachmentId) throws EASBizException, BOSException {
        try {
            HostDb.update("DELETE FROM T_BAS_BoAttchAsso WHERE FBoID = ? AND FAttachmentID = ?", boID, attachmentId);
            HostDb.update("DELETE FROM T_BAS_Attachment WHERE FID = ? AND NOT EXISTS (SELECT 1 FROM T_BAS_BoAttchAsso WHERE FAttachmentID = ?)",
                    attachmentId, attachmentId);
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** Stores the file as a new attachment of the business object; returns the attachment id. */
    public String addNewAttachment(Context ctx, String boID, SimpleAttachmentInfo file) throws EASBizException, BOSException {
        AttachmentInfo info = new AttachmentInfo();
        info.setName(file.getMainName());
        info.put("simpleName", file.getExtName());
        info.put("isShared", file.getIsShared());
        info.setFile(file.getContent());
        info.setSizeInByte(file.getContent().length);
        info.setSize(StringUtil4File.getFileSizeRepresentation(file.getContent().length));
        info.setAttachID(new java.text.SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date()));
        if (ctx != null && ctx.getCaller() != null) {
            info.put("creator", ctx.getCaller().toString());
        }
        BoAttchAssoInfo asso = new BoAttchAssoInfo();
        asso.setBoID(boID);
        info.getBoAttchAsso().add(asso);
        return new IAttachment(ctx).addnew(info).toString();
    }

    /** The content of the attachment. */
    public byte[] download(String attachmentId) throws EASBizException, BOSException {
        return new IAttachment(ctx).getAttachmentInfo(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(attachmentId)).getFile();
    }

    /** Removes every attachment link of the business object (and the attachments no other object holds). */
    public void deleteAttachemtsByBoID(String boID) throws EASBizException, BOSException {
        try {
            com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query("SELECT FAttachmentID FROM T_BAS_BoAttchAsso WHERE FBoID = ?", boID);
            while (rs.next()) {
                deleteOneAssociation(boID, rs.getString(1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
    }

    /** The ids of the business object's attachments. */
    public String[] getAttachmentIDsByBoID(String boID) throws EASBizException, BOSException {
        java.util.List<String> ids = new java.util.ArrayList<String>();
        try {
            com.dornemex.jdbc.rowset.IRowSet rs = HostDb.query("SELECT FAttachmentID FROM T_BAS_BoAttchAsso WHERE FBoID = ?", boID);
            while (rs.next()) {
                ids.add(rs.getString(1));
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        return ids.toArray(new String[0]);
    }

    /** The attachment with the parts the selector names (the id). */
    public ComplexAttachmentInfo getComplexAttachmentInfo(String attachmentId, ComplexAttachmentInfoSelector selector) throws EASBizException, BOSException {
        new IAttachment(ctx).getAttachmentInfo(new com.dornemex.bos.dao.ormapping.ObjectUuidPK(attachmentId));
        return new ComplexAttachmentInfo(attachmentId, null);
    }

    /** The attachment in full, with its content. */
    public ComplexAttachmentInfo getComplexAttachmentInfo(String attachmentId) throws EASBizException, BOSException {
        return new ComplexAttachmentInfo(attachmentId, download(attachmentId));
    }
}
