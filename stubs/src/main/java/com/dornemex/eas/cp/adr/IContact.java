// Stand-in for the host class com.dornemex.eas.cp.adr.IContact.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.eas.common.EASBizException;
import com.dornemex.stub.HostCoreBiz;

/** Contacts in T_ADR_Contact, with their creator and last updater as the other core business objects. */
public class IContact extends HostCoreBiz<ContactInfo, ContactCollection> {
    public IContact(Context ctx) {
        super(ctx, "T_ADR_Contact", ContactInfo.class, ContactCollection.class);
    }

    public ContactInfo getContactInfo(IObjectPK pk) throws BOSException, EASBizException {
        return info(pk);
    }

    public ContactCollection getContactCollection(String oql) throws BOSException {
        return collection(oql);
    }
}
