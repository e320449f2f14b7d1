// Stand-in for the host class com.dornemex.eas.portal.PortletCollection.
package com.dornemex.eas.portal;

public class PortletCollection extends com.dornemex.stub.HostCollection<PortletInfo> {
}
