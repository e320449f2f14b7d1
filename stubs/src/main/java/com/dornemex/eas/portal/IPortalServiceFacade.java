// Stand-in for the host class com.dornemex.eas.portal.IPortalServiceFacade.
package com.dornemex.eas.portal;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.bos.util.BOSUuid;
import com.dornemex.stub.HostDm;
import com.dornemex.stub.HostTable;

/** The host portal's portlet service: adds, changes, runs, stops and removes portlets (t_portal_portlet). */
public class IPortalServiceFacade {
    private final Context ctx;

    public IPortalServiceFacade(Context ctx) {
        this.ctx = ctx;
    }

    public void addPortlet(PortletInfo info) throws BOSException {
        new HostTable("t_portal_portlet").save(info);
        HostDm.saveEntries(info, "params", "t_portal_portletparam");
    }

    public void update(BOSUuid id, PortletInfo info) throws BOSException {
        info.setId(id);
        addPortlet(info);
    }

    public void enablePortlet(String id) {
        HostDm.update("UPDATE t_portal_portlet SET FEnable = ? WHERE FID = ?", PortletStateEnum.PORTLET_RUN.getValue(), id);
    }

    public void disablePortlet(String id) {
        HostDm.update("UPDATE t_portal_portlet SET FEnable = ? WHERE FID = ?", PortletStateEnum.PORTLET_STOP.getValue(), id);
    }

    public void deletePortlet(String id) {
        HostDm.update("DELETE FROM t_portal_portletparam WHERE FParentID = ?", id);
        HostDm.update("DELETE FROM t_portal_portlet WHERE FID = ?", id);
    }

    /** The stand-in reads portlets from their table on each request, so it holds no cache to refresh. */
    public void refreshPortletCache() {
    }
}
