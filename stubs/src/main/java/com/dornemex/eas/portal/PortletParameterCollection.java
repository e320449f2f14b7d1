// Stand-in for the host class com.dornemex.eas.portal.PortletParameterCollection.
package com.dornemex.eas.portal;

public class PortletParameterCollection extends com.dornemex.stub.HostCollection<PortletParameterInfo> {
}
