/*
 * Renders a navigation widget from portlet preferences. doView starts from fixed default strings
 * for five settings and replaces each one that the preferences map holds. It copies all five into
 * request attributes, marks navType as SlidingDoor and includes the tree view JSP.
 * ThreeLevelPortlet and TreePortlet include that JSP as well.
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

public class SlidingDoorPortlet extends GenericPortlet { 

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
		String tmplAppearance = "444";
		// canAddFav stays a string, both as the default "false" and when it is read from
		// preferences. No boolean parsing happens here, so the JSP gets the raw text.
		String canAddFav = "false";
		PortletPreferences pf =  request.getPreferences();
		Map<String,String[]> preferencesMap =  pf.getMap();
		// A missing key leaves its default in place. A present key takes only the first value of
		// its array, so a pageId stored as ["p1","p2"] yields "p1".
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
		// This fixed value is the only thing that sets this portlet's output apart from
		// ThreeLevelPortlet and TreePortlet, which put TreeShow here and otherwise set the same
		// attributes.
		request.setAttribute("navType", "SlidingDoor");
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
