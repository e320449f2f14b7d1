// Stand-in for the host class com.dornemex.eas.cp.dm.IDocumentDimension.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.FilterInfo;
import com.dornemex.eas.common.EASBizException;

/** Documents filed under dimensions, T_DM_DocumentDimension (FParentID document, FDimension dimension). */
public class IDocumentDimension extends com.dornemex.stub.HostBiz<DocumentDimensionInfo, DocumentDimensionCollection> {
    public IDocumentDimension(Context ctx) {
        super(ctx, "T_DM_DocumentDimension", DocumentDimensionInfo.class, DocumentDimensionCollection.class);
    }

    public void delete(FilterInfo filter) throws BOSException, EASBizException {
        table.delete(filter);
    }
}
