/*
 * Renders a map widget whose key comes from this portlet instance's stored preferences. doView and
 * doEdit both ask the PortletService for those preferences and pass the key to a view or edit JSP
 * as the mapKey request attribute. processAction stores a non-empty mapKey parameter in the
 * portlet preferences and sets DATA_SAVE_FLAG as a render parameter, which doEdit then copies into
 * a request attribute.
 */
package com.dornemex.portal.plt.widget.module.google.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.Preference;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.service.PortletService;
import com.dornemex.portal.common.util.PortletUtil;
import com.dornemex.portal.common.util.StringUtil;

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
 * Google Map Portlet
 */
public class GoogleMapPortlet extends GenericPortlet {

	/**
	 * Name shared by the render parameter set in processAction and the request attribute that
	 * doEdit copies it into.
	 */
	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
	
	/**
	 * Looked up by bean name when each portlet instance is created, then reused by every request
	 * that instance serves.
	 */
	private PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
	
	public void doView(RenderRequest request, RenderResponse response) 
		throws PortletException, IOException {
			 
		response.setContentType("text/html");      
	        	
        String insId = PortletUtil.getPortletInsId(request);
        PortalContext ctx = PortalContextUtil.getPortalContext(request);
        // Kept when the service returns no preferences; if the lookup throws, the catch runs
        // before the attribute below is set, so the view gets only the error attribute and no
        // mapKey.
        String mapKey = "YOUR_GOOGLE_MAPS_API_KEY";
        
        try{
        	Preferences pf = portletService.findPortletInsPreferences(ctx, insId);
    		if(pf != null) {
    			// Only the first value of the first stored preference is read; any further
    			// preferences or values are ignored.
    			Preference pc = pf.getPreferences().get(0);
	        	mapKey = pc.getValues().get(0);
    		}    		
    		request.setAttribute("mapKey", mapKey);
        }
		catch(PortalBizException e){
			request.setAttribute("error","error!");
		}   
          	
		PortletRequestDispatcher dispatcher
		= getPortletContext().getRequestDispatcher(
				 "/WEB-INF/fragments/google/googleMap/googleMapPortlet_view.jsp");
		dispatcher.include(request, response);
	}	
	
    public void doEdit(javax.portlet.RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");               
        
        String insId = PortletUtil.getPortletInsId(request);
        PortalContext ctx = PortalContextUtil.getPortalContext(request);
        // Starts empty here, unlike doView, and the attribute below is set even after a failed
        // lookup, so the edit JSP always receives a mapKey.
        String mapKey = "";
        
        try{
        	Preferences pf = portletService.findPortletInsPreferences(ctx, insId);
    		if(pf != null) {
    			Preference pc = pf.getPreferences().get(0);
	        	mapKey = pc.getValues().get(0);
    		}    		
        }
		catch(PortalBizException e){
			request.setAttribute("error","error!");
		}   
		request.setAttribute("mapKey", mapKey);
		
		if(request.getParameter(DATA_SAVE_FLAG) != null) {
			request.setAttribute(DATA_SAVE_FLAG,request.getParameter(DATA_SAVE_FLAG));
		}
		
		PortletRequestDispatcher dispatcher
				 = getPortletContext().getRequestDispatcher(
				  "/WEB-INF/fragments/google/googleMap/googleMapPortlet_edit.jsp");
	    dispatcher.include(request, response);
    }
     

    public void doHelp(RenderRequest request, RenderResponse response)
            throws PortletException, java.io.IOException
    {
        response.setContentType("text/html");
        
        PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher(
            "/WEB-INF/fragments/google/googleMap/googleMapPortlet_help.jsp");
        
        dispatcher.include(request, response);
    }     


	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {
		String mapKey = request.getParameter("mapKey");
		if(!StringUtil.isEmpty(mapKey)) {
			PortletPreferences preferences = request.getPreferences();

			preferences.setValue("mapKey", mapKey);
			preferences.store();
			// Set only after a key was stored; an empty or missing mapKey parameter leaves the
			// preferences unchanged and sets no flag.
			response.setRenderParameter(DATA_SAVE_FLAG, "%777");
		}
	}
  
}
