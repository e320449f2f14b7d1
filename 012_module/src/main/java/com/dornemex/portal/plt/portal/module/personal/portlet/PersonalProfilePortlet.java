/*
 * Shows the current user's profile. It resolves the portal context from the render request, asks
 * the profile service for the organization name of the user's position and asks the EAS service
 * for the main position and a map of personal details. It then hands these to the profile JSP as
 * request attributes.
 */
package com.dornemex.portal.plt.portal.module.personal.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.eas.EASService;
import com.dornemex.portal.biz.module.personal.service.PersonalProfileService;

import java.io.IOException;
import java.util.Map;

import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class PersonalProfilePortlet extends GenericPortlet {

    @Override
    public void doView(RenderRequest request, RenderResponse response)
            throws PortletException, IOException {

        response.setContentType("text/html");
        // The context is resolved first because all three service calls take it.
        PortalContext portalContext = PortalContextUtil.getPortalContext(request);
        EASService easService = (EASService)PortalServiceLocator.getBean("easService");
        PersonalProfileService personalProfileService = (PersonalProfileService)PortalServiceLocator.getBean("personalProfileService");
        // The attributes are set only after all three lookups succeed, so a single failure prints
        // the trace and the JSP renders with none of them.
        try {
            String orgDisplayName = personalProfileService.findOrgDisplayNameByPosition(portalContext);
            String personMainPosition = easService.getPersonMainPosition(portalContext);
            Map map = easService.getPersonMetaInfo(portalContext);
            request.setAttribute("orgDisplayName", orgDisplayName);
            request.setAttribute("personMainPosition", personMainPosition);
            request.setAttribute("map", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // The JSP is included whether or not the lookups failed.
        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/personal/personalset/PersonalProfilePortlet_view.jsp");
        dispatcher.include(request, response);
    }

}
