// Stand-in for the host class com.dornemex.eas.cp.dm.PortletSetFactory.
package com.dornemex.eas.cp.dm;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PortletSetFactory {
    private PortletSetFactory() {
    }

    public static IPortletSet getLocalInstance(Context ctx) throws BOSException {
        return new IPortletSet(ctx);
    }

    public static IPortletSet getRemoteInstance() throws BOSException {
        return new IPortletSet(null);
    }
}
