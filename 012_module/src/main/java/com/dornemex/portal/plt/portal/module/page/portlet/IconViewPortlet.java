/*
 * Renders a page navigation in icon-view form. doView reads pageId, tmplAppearance, showPath and
 * mutiTab from the portlet preferences, falling back to built-in defaults. It then includes the
 * TreePortlet view JSP with these values and a navType of "IconView" on the request. processAction
 * does nothing.
 */
package com.dornemex.portal.plt.portal.module.page.portlet;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * 目录视图
 */
public class IconViewPortlet extends GenericPortlet {
	
	public void doView(RenderRequest request,RenderResponse response) throws PortletException,IOException
	{
		response.setContentType("text/html");
		String pageId="111";
		String showPath="222";
		String mutiTab="333";
		String viewTmpl="";
		String tmplAppearance="444";
        PortletPreferences pf=request.getPreferences();
        // A key that is absent keeps its literal default from above, and only the first value of
        // each preference is used.
        Map<String, String[]> preferencesMap = pf.getMap();
        if(preferencesMap != null){
        	if(preferencesMap.get("pageId") != null){
                pageId=preferencesMap.get("pageId")[0];				
			}
        	if(preferencesMap.get("tmplAppearance") != null){
                tmplAppearance=preferencesMap.get("tmplAppearance")[0];				
			}
        	if(preferencesMap.get("showPath") != null){
                showPath=preferencesMap.get("showPath")[0];				
			}
        	if(preferencesMap.get("mutiTab") != null){
                mutiTab=preferencesMap.get("mutiTab")[0];				
			}
        }
        request.setAttribute("pageId",pageId);
        request.setAttribute("showPath",showPath);
        request.setAttribute("mutiTab",mutiTab);
        request.setAttribute("tmplAppearance", tmplAppearance);
        // Set on every render, whatever the preferences hold; it is how this portlet identifies
        // itself to the shared TreePortlet_view.jsp.
        request.setAttribute("navType", "IconView");
		PortletRequestDispatcher dispatcher=getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/viewtmpl/TreePortlet_view.jsp");
		dispatcher.include(request,response);
	}
	
	
	public void processAction(ActionRequest request,ActionResponse response) throws PortletException,IOException
	{
	}

}
