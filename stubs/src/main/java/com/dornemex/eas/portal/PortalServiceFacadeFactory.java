// Stand-in for the host class com.dornemex.eas.portal.PortalServiceFacadeFactory.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PortalServiceFacadeFactory {
    private PortalServiceFacadeFactory() {
    }

    public static IPortalServiceFacade getLocalInstance(Context ctx) throws BOSException {
        return new IPortalServiceFacade(ctx);
    }
}
