// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ICMRelateDoc.
package com.dornemex.eas.cp.eip.cm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

/** Documents related to a content, in T_CM_RelateDoc. */
public class ICMRelateDoc extends com.dornemex.stub.HostBiz<CMRelateDocInfo, CMRelateDocCollection> {
    public ICMRelateDoc(Context ctx) {
        super(ctx, "T_CM_RelateDoc", CMRelateDocInfo.class, CMRelateDocCollection.class);
    }

    public CMRelateDocCollection getCMRelateDocCollection(String oql) throws BOSException {
        return collection(oql);
    }
}
