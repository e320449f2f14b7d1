// Stand-in for the host class com.dornemex.eas.portal.web.configuration.PortletDefinitionsFactoryWrapper.
package com.dornemex.eas.portal.web.configuration;

import com.dornemex.bos.Context;

/** The host portal's web layer, which caches the portlet definitions. */
public final class PortletDefinitionsFactoryWrapper {
    private PortletDefinitionsFactoryWrapper() {
    }

    /** The stand-in's portal reads portlet definitions from their table on each request, so there is no cache to reload. */
    public static void refreshPortletDefinitions(Context ctx) {
    }
}
