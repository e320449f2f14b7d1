// Stand-in for the host class com.dornemex.eas.base.common.IProcessCard.
package com.dornemex.eas.base.common;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

public class IProcessCard extends HostBiz<ProcessCardInfo, ProcessCardCollection> {
    public IProcessCard(Context ctx) {
        super(ctx, "T_BAS_ProcessCard", ProcessCardInfo.class, ProcessCardCollection.class);
    }

    public ProcessCardCollection getProcessCardCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
