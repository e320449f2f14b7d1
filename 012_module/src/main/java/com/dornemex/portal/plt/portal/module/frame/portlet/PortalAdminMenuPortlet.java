/*
 * Renders the portal admin menu by putting a licence flag on the request and including its JSP
 * view; action requests do nothing.
 */
package com.dornemex.portal.plt.portal.module.frame.portlet;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.cache.PortalCache;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class PortalAdminMenuPortlet extends GenericPortlet {

	public PortalAdminMenuPortlet() {
        super();
    }

    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {
        response.setContentType("text/html");
        PortalContext ctx = PortalContextUtil.getPortalContext(request);
        // The EAS context is taken from the portal context's meta info under "eas_context".
        // PortalCache uses it to read the licence flag, which goes onto the request as the
        // hasLicence attribute.
        Context context = (Context) ctx.getMetaInfo().get("eas_context");
        boolean hasLicence = PortalCache.getLicenseFlag(context);
        request.setAttribute("hasLicence", hasLicence);
        PortletRequestDispatcher dispatcher = getPortletContext()
                .getRequestDispatcher(
                        "/WEB-INF/fragments/frame/admin/PortalAdminMenuPortlet_view.jsp");
        dispatcher.include(request, response);
    }

    /**
     * Empty: the portlet has no fields to change on action requests.
     */
    public void processAction(ActionRequest request, ActionResponse response)
            throws PortletException, IOException {

    }

}
