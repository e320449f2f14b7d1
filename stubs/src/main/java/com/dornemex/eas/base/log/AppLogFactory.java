// Stand-in for the host class com.dornemex.eas.base.log.AppLogFactory.
package com.dornemex.eas.base.log;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class AppLogFactory {
    private AppLogFactory() {
    }

    public static IAppLog getLocalInstance(Context ctx) throws BOSException {
        return new IAppLog();
    }

    public static IAppLog getRemoteInstance() throws BOSException {
        return new IAppLog();
    }
}
