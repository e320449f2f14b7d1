// Stand-in for the host class com.dornemex.bos.workflow.metas.IAssign.
package com.dornemex.bos.workflow.metas;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

public class IAssign extends HostBiz<AssignInfo, AssignCollection> {
    public IAssign(Context ctx) {
        super(ctx, "T_WFR_Assign", AssignInfo.class, AssignCollection.class);
    }

    public AssignCollection getCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
