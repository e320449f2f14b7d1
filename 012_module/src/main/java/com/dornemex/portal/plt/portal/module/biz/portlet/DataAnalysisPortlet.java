/*
 * Saves a list of data-analysis items in the portlet's preferences and renders them. processAction
 * parses the JSON array in the "list" request parameter and stores each element's JSON text as one
 * value of the "items" preference. doView reads those values back and turns each into a
 * DataAnalysisItemDto. It passes the list to the view JSP as a JSON string in the "items" request
 * attribute. Edit mode renders exactly what view mode renders.
 */
package com.dornemex.portal.plt.portal.module.biz.portlet;

import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.module.frame.dto.DataAnalysisItemDto;
import com.dornemex.portal.common.util.JSONUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

//数据分析
public class DataAnalysisPortlet extends GenericPortlet {

	/**
	 * Serve up the <code>view</code> mode.
	 */
	@SuppressWarnings("deprecation")
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException
	{
		response.setContentType("text/html");			
		 //读取portlet配置信息  
        PortletPreferences pf = request.getPreferences();  
        Map<String, String[]> preferencesMap = pf.getMap();
        List<DataAnalysisItemDto> list = new ArrayList<DataAnalysisItemDto>();
		String[] items = null;
		if(preferencesMap!=null && preferencesMap.get("items")!=null)
		{
			items = preferencesMap.get("items");
			for(String item : items)
			{
				net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(item);
				// The raw statisticsName is captured before bean conversion and then set as a
				// DisplayName, replacing whatever toBean put in that field.
				String statisticsName = jsonObject.get("statisticsName").toString();
				DataAnalysisItemDto pojo = (DataAnalysisItemDto) net.sf.json.JSONObject.toBean(jsonObject, DataAnalysisItemDto.class);
				
				pojo.setStatisticsName(new DisplayName(statisticsName));
				
				list.add(pojo);
			}
		}
		// With no "items" preference the list stays empty, so the JSP receives the JSON of an
		// empty list rather than no attribute.
		request.setAttribute("items", JSONUtil.getJson4List(list).toString());
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/biz/dataAnalysis/DataAnalysis_view.jsp");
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
		String list = request.getParameter("list");
		net.sf.json.JSONArray menuItems = net.sf.json.JSONArray.fromObject(list);
		// Values are written in array order, and doView walks them in that same order, so items
		// render in the order they were submitted.
		String []items = new String[menuItems.size()];
		for(int i=0; i<menuItems.size(); i++)
		{
			net.sf.json.JSONObject tmp = menuItems.getJSONObject(i);
			items[i] = tmp.toString();
		}
		
		PortletPreferences preferences = request.getPreferences();
		preferences.setValues("items", items);
		// store() persists the preference changes; without it the new values would not outlive
		// this request.
		preferences.store();		
	}	
}
