// Stand-in for the host class com.dornemex.eas.cp.tfv.IDocumentView.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostDb;
import java.sql.SQLException;

/** Circulated documents in T_TFV_DocumentView; deleting one deletes its receivers' copies too. */
public class IDocumentView extends com.dornemex.stub.HostBiz<DocumentViewInfo, DocumentViewCollection> {
    public IDocumentView(Context ctx) {
        super(ctx, "T_TFV_DocumentView", DocumentViewInfo.class, DocumentViewCollection.class);
    }

    public DocumentViewInfo getDocumentViewInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public void delete(IObjectPK pk) throws BOSException, EASBizException {
        try {
            HostDb.update("DELETE FROM T_TFV_DocViewReceivers WHERE FDocViewID = ?", pk.toString());
        } catch (SQLException e) {
            throw new BOSException("T_TFV_DocViewReceivers", e);
        }
        super.delete(pk);
    }
}
