// Stand-in for the host class com.dornemex.eas.base.common.IProcessCardEntry.
package com.dornemex.eas.base.common;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.stub.HostBiz;

public class IProcessCardEntry extends HostBiz<ProcessCardEntryInfo, ProcessCardEntryCollection> {
    public IProcessCardEntry(Context ctx) {
        super(ctx, "T_BAS_ProcessCardEntry", ProcessCardEntryInfo.class, ProcessCardEntryCollection.class);
    }

    public ProcessCardEntryCollection getProcessCardEntryCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
