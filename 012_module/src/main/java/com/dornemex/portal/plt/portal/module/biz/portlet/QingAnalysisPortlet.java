/*
 * Keeps one card name and one card id per portlet in its preferences. processAction copies the
 * "qingCardName" and "qingCardId" request parameters into preferences and stores them. doView
 * reads the first value of each, falling back to an empty string when a key is absent, and hands
 * both to the view JSP as request attributes. Edit mode renders the same view.
 */
package com.dornemex.portal.plt.portal.module.biz.portlet;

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

public class QingAnalysisPortlet extends GenericPortlet {

	/**
	 * Serve up the <code>view</code> mode.
	 */
	@SuppressWarnings("deprecation")
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		response.setContentType("text/html");			
		 //读取portlet配置信息  
		String qingCardName = "";
		String qingCardId = "";
        PortletPreferences pf = request.getPreferences();  
        Map<String, String[]> preferencesMap = pf.getMap();
		if(preferencesMap!=null)
		{
			if(preferencesMap.get("qingCardName")!=null){
				// Preferences are multi-valued; only the first value is used.
				qingCardName = preferencesMap.get("qingCardName")[0];
			}
			if(preferencesMap.get("qingCardId")!=null){
				qingCardId = preferencesMap.get("qingCardId")[0];
			}
		}
		// Both attributes are always set, so the JSP sees empty strings rather than missing values
		// when the card was never configured.
		request.setAttribute("qingCardId", qingCardId);
		request.setAttribute("qingCardName", qingCardName);
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/biz/qingAnalysis/QingAnalysis_view.jsp");
		dispatcher.include(request, response);
	}

	/**
	 * Serve up the <code>edit</code> mode.
	 */
	protected void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		doView(request, response);
	}

	/**
	 * Process the action request.
	 */
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException
	{
		String qingCardName = request.getParameter("qingCardName");
		String qingCardId = request.getParameter("qingCardId");
		
		PortletPreferences preferences = request.getPreferences();
		preferences.setValue("qingCardName", qingCardName);
		preferences.setValue("qingCardId", qingCardId);
		// store() persists both values together.
		preferences.store();		
	}	
}
