// Stand-in for the host class com.dornemex.eas.cp.dm.PortletSetCatInfo (row of T_DM_PortletSetCat).
package com.dornemex.eas.cp.dm;

/** A column shown by a portlet set. */
public class PortletSetCatInfo extends com.dornemex.stub.HostInfo {
    public CategoryInfo getCategory() {
        return getObject("category", CategoryInfo.class);
    }
}
