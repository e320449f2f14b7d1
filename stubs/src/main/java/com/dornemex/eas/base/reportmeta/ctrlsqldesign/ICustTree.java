// Stand-in for the host class com.dornemex.eas.base.reportmeta.ctrlsqldesign.ICustTree.
package com.dornemex.eas.base.reportmeta.ctrlsqldesign;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.stub.HostBiz;

/** The custom report tree in T_RPTM_CustTree. */
public class ICustTree extends HostBiz<CustTreeInfo, CustTreeCollection> {
    public ICustTree(Context ctx) {
        super(ctx, "T_RPTM_CustTree", CustTreeInfo.class, CustTreeCollection.class);
    }

    /** Every node, by name. */
    public CustTreeCollection getCustTreeCollection() throws BOSException {
        return collection("order by name");
    }
}
