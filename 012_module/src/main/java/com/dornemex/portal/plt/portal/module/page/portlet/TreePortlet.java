/*
 * Renders a tree-style navigation widget configured through portlet preferences. doView begins
 * with fixed default strings for five settings and overwrites each one that the preferences map
 * contains. It exposes them as request attributes with navType set to TreeShow, then includes the
 * tree view JSP that ThreeLevelPortlet and SlidingDoorPortlet also include. ThreeLevelPortlet sets
 * identical attributes, and SlidingDoorPortlet changes only navType.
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

public class TreePortlet extends GenericPortlet {
	
	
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
		// canAddFav is a string throughout. The default "false" and any preference value are
		// passed to the JSP unparsed.
		String canAddFav = "false";
		PortletPreferences pf =  request.getPreferences();
		Map<String,String[]> preferencesMap =  pf.getMap();
		// An absent key keeps its default. A present key contributes just the first array element,
		// so mutiTab stored as ["1","0"] yields "1".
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

		
		request.setAttribute("canAddFav", canAddFav);
		request.setAttribute("pageId", pageId);
		request.setAttribute("showPath", showPath);
		request.setAttribute("mutiTab", mutiTab);
		request.setAttribute("tmplAppearance", tmplAppearance);
		// navType is the only attribute whose value never comes from preferences;
		// SlidingDoorPortlet sets SlidingDoor here.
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
