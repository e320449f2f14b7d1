// Stand-in for the host class com.dornemex.eas.cp.dm.IDocument.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostDm;

/** Documents in T_DM_Document, with their person, org and role permission entries. */
public class IDocument extends com.dornemex.stub.HostBiz<DocumentInfo, DocumentCollection> {
    public IDocument(Context ctx) {
        super(ctx, "T_DM_Document", DocumentInfo.class, DocumentCollection.class);
    }

    /** Saves the document and the permission entries it holds. */
    public IObjectPK save(DocumentInfo info) throws BOSException, EASBizException {
        IObjectPK pk = super.save(info);
        HostDm.saveEntries(info, "person", "T_DM_DocumentPerson");
        HostDm.saveEntries(info, "admin", "T_DM_DocumentAdmin");
        HostDm.saveEntries(info, "role", "T_DM_DocumentRole");
        return pk;
    }
}
