// Stand-in for the host class com.dornemex.eas.cp.adr.ContactSetFactory.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class ContactSetFactory {
    private ContactSetFactory() {
    }

    public static IContactSet getLocalInstance(Context ctx) throws BOSException {
        return new IContactSet(ctx);
    }

    public static IContactSet getRemoteInstance() throws BOSException {
        return new IContactSet(null);
    }
}
