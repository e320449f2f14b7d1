// Stand-in for the host class com.dornemex.eas.cp.mrm.MRAdminFactory.
package com.dornemex.eas.cp.mrm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class MRAdminFactory {
    private MRAdminFactory() {
    }

    public static IMRAdmin getLocalInstance(Context ctx) throws BOSException {
        return new IMRAdmin(ctx);
    }

    public static IMRAdmin getRemoteInstance() throws BOSException {
        return new IMRAdmin(null);
    }
}
