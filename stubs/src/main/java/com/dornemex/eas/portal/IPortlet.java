// Stand-in for the host class com.dornemex.eas.portal.IPortlet.
package com.dornemex.eas.portal;

import com.dornemex.bos.Context;

/** The host portal's portlets in t_portal_portlet. */
public class IPortlet extends com.dornemex.stub.HostBiz<PortletInfo, PortletCollection> {
    public IPortlet(Context ctx) {
        super(ctx, "t_portal_portlet", PortletInfo.class, PortletCollection.class);
    }
}
