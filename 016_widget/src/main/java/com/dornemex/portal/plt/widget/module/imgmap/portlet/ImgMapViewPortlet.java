/*
 * Portlet that renders one stored image map. It resolves the image map service once at
 * construction. On each view it reads the map id from the portlet preferences, loads the record,
 * puts its HTML content into the request and includes the view JSP. When loading fails, the
 * error's stack information is shown in place of the content.
 */
package com.dornemex.portal.plt.widget.module.imgmap.portlet;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.plt.widget.common.util.WidgetServiceLocator;
import com.dornemex.portal.plt.widget.module.imgmap.entity.ImgMap;
import com.dornemex.portal.plt.widget.module.imgmap.service.ImgMapService;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Renders the HTML content of the image map configured in the "imgMapId" preference.
 */
public class ImgMapViewPortlet extends GenericPortlet {
	
	private ImgMapService imgMapService;
	
	public ImgMapViewPortlet(){
		super();
		// The service comes from the widget service locator rather than injection, so the bean
		// must already be registered when the portlet is instantiated.
		imgMapService = (ImgMapService)WidgetServiceLocator.getBean("imgMapService");
	}
	
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
        response.setContentType("text/html");
        
        PortletPreferences preferences = request.getPreferences();

        // The preference is written by the service when it builds the portlet definition; an unset
        // preference yields an empty id.
        String imgMapId = preferences.getValue("imgMapId", "");
        
        try {
			ImgMap imgMap = imgMapService.findById(PortalContextUtil.getPortalContext(request.getPortletSession()), imgMapId);
			request.setAttribute("htmlContent", imgMap.getHtmlContent());
		} catch (PortalBizException e) {
			e.printStackTrace();
			// The JSP reads the same attribute in both cases, so a failed lookup renders the
			// localized error's stack information where the map would appear.
			request.setAttribute("htmlContent", e.getLocalErr(PortalContextUtil.getPortalContext(request.getPortletSession())).getStackInfo());
		}
        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher(
                        "/WEB-INF/fragments/imgmap/ImgMapViewPortlet_view.jsp");
        dispatcher.include(request, response);
    }
    

    @Override
    public void processAction(ActionRequest request, ActionResponse response)
                    throws PortletException, IOException {

    }

}
