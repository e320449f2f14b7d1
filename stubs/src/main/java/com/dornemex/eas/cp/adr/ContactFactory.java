// Stand-in for the host class com.dornemex.eas.cp.adr.ContactFactory.
package com.dornemex.eas.cp.adr;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class ContactFactory {
    private ContactFactory() {
    }

    public static IContact getLocalInstance(Context ctx) throws BOSException {
        return new IContact(ctx);
    }

    public static IContact getRemoteInstance() throws BOSException {
        return new IContact(null);
    }
}
