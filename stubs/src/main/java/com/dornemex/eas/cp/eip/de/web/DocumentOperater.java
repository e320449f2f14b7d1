// Stand-in for the host class com.dornemex.eas.cp.eip.de.web.DocumentOperater.
package com.dornemex.eas.cp.eip.de.web;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.base.attachment.common.AttachmentServerManager;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** A document's body and attachments; the body is the document's attachment with extension "b". */
public class DocumentOperater {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /** The newest body of the document, or null. */
    public byte[] getDocBodyContent(String docId) {
        try {
            IRowSet rs = HostDb.query("SELECT a.FFile FROM T_BAS_Attachment a JOIN T_BAS_BoAttchAsso b ON a.FID = b.FAttachmentID"
                    + " WHERE b.FBoID = ? AND a.FSimpleName = 'b' ORDER BY a.FCreateTime DESC", docId);
            return rs.next() ? rs.getBytes(1) : null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes the attachment from the document; false when the document did not hold it. */
    public boolean deleteAttechment(DocumentAttechment attechment) throws BOSException {
        try {
            if (!HostDb.query("SELECT 1 FROM T_BAS_BoAttchAsso WHERE FBoID = ? AND FAttachmentID = ?", attechment.getUuid(), attechment.getAttechId()).next()) {
                return false;
            }
        } catch (SQLException e) {
            throw new BOSException(e);
        }
        try {
            new AttachmentServerManager(context).deleteOneAssociation(attechment.getUuid(), attechment.getAttechId());
        } catch (EASBizException e) {
            throw new BOSException(e);
        }
        return true;
    }
}
