// Stand-in for the host class com.dornemex.eas.cp.adr.IContactSet.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.metadata.entity.EntityViewInfo;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.eas.framework.CoreBaseCollection;
import com.dornemex.stub.HostBiz;
import com.dornemex.stub.HostInfo;

/** Contact-method settings in T_ADR_ContactSet. */
public class IContactSet extends HostBiz<ContactSetInfo, ContactSetCollection> {
    public IContactSet(Context ctx) {
        super(ctx, "T_ADR_ContactSet", ContactSetInfo.class, ContactSetCollection.class);
    }

    public ContactSetCollection getContactSetCollection(EntityViewInfo view) throws BOSException {
        return collection(view);
    }

    /** Inserts or updates each setting of the collection. */
    public void save(CoreBaseCollection settings) throws BOSException, EASBizException {
        for (HostInfo info : settings) {
            table.save(info);
        }
    }
}
