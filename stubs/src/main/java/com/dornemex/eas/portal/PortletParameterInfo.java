// Stand-in for the host class com.dornemex.eas.portal.PortletParameterInfo (row of t_portal_portletparam).
package com.dornemex.eas.portal;

/** A named parameter a host portal portlet runs with. */
public class PortletParameterInfo extends com.dornemex.stub.HostInfo {
    public void setParamName(String name) {
        put("paramName", name);
    }

    public void setParamValue(String value) {
        put("paramValue", value);
    }
}
