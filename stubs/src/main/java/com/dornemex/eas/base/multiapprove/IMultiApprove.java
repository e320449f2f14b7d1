// Stand-in for the host class com.dornemex.eas.base.multiapprove.IMultiApprove.
package com.dornemex.eas.base.multiapprove;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

public class IMultiApprove extends HostBiz<MultiApproveInfo, MultiApproveCollection> {
    public IMultiApprove(Context ctx) {
        super(ctx, "T_BAS_MultiApprove", MultiApproveInfo.class, MultiApproveCollection.class);
    }

    public MultiApproveCollection getMultiApproveCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
