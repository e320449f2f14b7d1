// Stand-in for the host class com.dornemex.eas.base.attachment.IBoAttchAsso.
package com.dornemex.eas.base.attachment;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;

/** Links of business objects to attachments in T_BAS_BoAttchAsso. */
public class IBoAttchAsso extends com.dornemex.stub.HostBiz<BoAttchAssoInfo, BoAttchAssoCollection> {
    public IBoAttchAsso(Context ctx) {
        super(ctx, "T_BAS_BoAttchAsso", BoAttchAssoInfo.class, BoAttchAssoCollection.class);
    }

    public BoAttchAssoCollection getBoAttchAssoCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }
}
