/*
 * Shows a service home-page portlet whose look depends on two portlet preferences: displayType
 * (default "font") and displayThemeId (default "normal"). View and edit modes both copy these
 * preferences into request attributes and differ only in the JSP they include. processAction
 * stores the submitted values, so later renders of either mode pick them up.
 */
package com.dornemex.portal.plt.iservice.module.service.portlet;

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
* <pre>
* Portlet主页样式
* </pre>
*/
public class ServicePortalPortlet extends GenericPortlet{

	@Override
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {    
		
		response.setContentType("text/html");
		
		PortletPreferences pres = request.getPreferences();
		String displayType = pres.getValue("displayType", "font");
		String displayThemeId = pres.getValue("displayThemeId", "normal");
		request.setAttribute("displayType", displayType);
		request.setAttribute("displayThemeId", displayThemeId);
		
		// View mode uses ServicePortalPortlet_view.jsp; edit mode below uses the separate
		// _edit.jsp.
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/service/myservice/ServicePortalPortlet_view.jsp");
		rd.include(request, response);
		
	}
	
	/**
	 * <pre>
	 * 设置主页面
	 * </pre>
	 */
	@Override
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {    
		
		response.setContentType("text/html");
		
		PortletPreferences pres = request.getPreferences();
		String displayType = pres.getValue("displayType", "font");
		request.setAttribute("displayType", displayType);
		String displayThemeId = pres.getValue("displayThemeId", "normal");
		request.setAttribute("displayThemeId", displayThemeId);
		
		PortletRequestDispatcher rd = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/service/myservice/ServicePortalPortlet_edit.jsp");
		rd.include(request, response);
		
	}
	
	/**
	 * <pre>
	 * 主页面设置保存
	 * </pre>
	 */
	@Override
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException, IOException {        
		
		// Both parameters are written without any empty check. A submit that lacks one of them
		// passes null for that key to setValue.
		String displayType = actionRequest.getParameter("displayType");
		String displayThemeId = actionRequest.getParameter("displayThemeId");
		
		PortletPreferences pres = actionRequest.getPreferences();
		pres.setValue("displayType",displayType);
		pres.setValue("displayThemeId",displayThemeId);
		// store() persists both values together after the two setValue calls.
		pres.store();
		
	}

}
