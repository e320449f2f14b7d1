/*
 * Renders a navigation widget from portlet preferences. doView starts with fixed default strings
 * for pageId, showPath, mutiTab, tmplAppearance and canAddFav, and replaces each one that appears
 * in the preferences map. It copies them into request attributes, sets navType to TreeShow and
 * includes the tree view JSP. The attributes and their values are the same as TreePortlet's, and
 * SlidingDoorPortlet differs only in navType.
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

public class ThreeLevelPortlet extends GenericPortlet { 
	 

	/**
	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest,
	 *      javax.portlet.RenderResponse)
	 */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException,
			IOException {
		response.setContentType("text/html");  
		String pageId ="111";
		String showPath ="222";
		String mutiTab ="333";
		String viewTmpl = "";
		String tmplAppearance = "444";
		String canAddFav = "false";
		PortletPreferences pf =  request.getPreferences();
		Map<String,String[]> preferencesMap =  pf.getMap();
		// Only keys that are present override their defaults, and only the first element of a
		// stored array is used. A preference showPath = ["x","y"] therefore becomes the attribute
		// "x".
		if (preferencesMap != null){
			if (preferencesMap.get("pageId") != null){
				pageId =  preferencesMap.get("pageId")[0];
			}
			if(preferencesMap.get("tmplAppearance") != null){
				tmplAppearance =  preferencesMap.get("tmplAppearance")[0];
			}
			if (preferencesMap.get("showPath") != null){
				showPath =  preferencesMap.get("showPath")[0];
			}
			if (preferencesMap.get("mutiTab") != null){
				mutiTab =  preferencesMap.get("mutiTab")[0];
			}
			if (preferencesMap.get("canAddFav") != null){
				canAddFav =  preferencesMap.get("canAddFav")[0];
			}
		}

		
		// These attributes are the only way the values reach the JSP. Each one is set on every
		// render, from either the default or the preference.
		request.setAttribute("canAddFav", canAddFav);
		request.setAttribute("pageId", pageId);
		request.setAttribute("showPath", showPath);
		request.setAttribute("mutiTab", mutiTab);
		request.setAttribute("tmplAppearance", tmplAppearance);
		// TreeShow is the value TreePortlet sets too; SlidingDoorPortlet puts SlidingDoor here
		// instead.
		request.setAttribute("navType", "TreeShow");
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/viewtmpl/TreePortlet_view.jsp");
		dispatcher.include(request, response);
	}

	/**
	 * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest,
	 *      javax.portlet.ActionResponse)
	 */
	public void processAction(ActionRequest request, ActionResponse response)
			throws PortletException, IOException {

	}
}
