// Stand-in for the host class com.dornemex.eas.portal.PortletFactory.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;

public final class PortletFactory {
    private PortletFactory() {
    }

    public static IPortlet getLocalInstance(Context ctx) throws BOSException {
        return new IPortlet(ctx);
    }
}
