// Stand-in for the host class com.dornemex.eas.cp.tfv.IDocumentViewReceivers.
package com.dornemex.eas.cp.tfv;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;

/** The receivers' copies of circulated documents in T_TFV_DocViewReceivers. */
public class IDocumentViewReceivers extends com.dornemex.stub.HostBiz<DocumentViewReceiversInfo, DocumentViewReceiversCollection> {
    public IDocumentViewReceivers(Context ctx) {
        super(ctx, "T_TFV_DocViewReceivers", DocumentViewReceiversInfo.class, DocumentViewReceiversCollection.class);
    }

    public DocumentViewReceiversInfo getDocumentViewReceiversInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }
}
