// Stand-in for the host class com.dornemex.eas.base.btp.BTPManagerFactory.
package com.dornemex.eas.base.btp;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class BTPManagerFactory {
    private BTPManagerFactory() {
    }

    public static IBTPManager getLocalInstance(Context ctx) throws BOSException {
        return new IBTPManager(ctx);
    }

    public static IBTPManager getRemoteInstance() throws BOSException {
        return new IBTPManager(null);
    }
}
