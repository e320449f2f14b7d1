// Stand-in for the host class com.dornemex.eas.portal.PortletInfo (row of t_portal_portlet).
package com.dornemex.eas.portal;

import com.dornemex.bos.util.BOSObjectType;
import com.dornemex.stub.HostDm;
import java.util.Locale;

/** A portlet of the host portal: names and descriptions per language (l1..l3), its definition and parameters. */
public class PortletInfo extends com.dornemex.stub.HostInfo {
    public BOSObjectType getBOSType() {
        return new BOSObjectType("PTLT");
    }

    public void setPortletName(String name, Locale locale) {
        put("portletName_" + locale.toString().toLowerCase(), name);
    }

    public void setDescription(String description, Locale locale) {
        put("description_" + locale.toString().toLowerCase(), description);
    }

    public void setPortletDefineId(String id) {
        put("portletDefineId", id);
    }

    public void setEnable(PortletStateEnum state) {
        put("enable", state.getValue());
    }

    public void setPortletNumber(String number) {
        put("portletNumber", number);
    }

    public PortletParameterCollection getParams() {
        return HostDm.entries(this, "params", new PortletParameterCollection(), PortletParameterInfo.class, "t_portal_portletparam");
    }
}
