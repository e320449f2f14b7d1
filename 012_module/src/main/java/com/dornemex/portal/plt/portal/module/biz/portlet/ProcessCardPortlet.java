/*
 * Shows a set of process entries chosen for one portlet instance. processAction first deletes
 * every entry the service holds for the "_insId" instance id. It then adds one entity per element
 * of the "list" JSON array and saves the entry ids as the "items" preference and the processId as
 * a preference. doView looks up each saved id through the service, rebuilds ProcessEntryDTOs,
 * exposes them as JSON in the "items" attribute, and resolves the card style from processId. The
 * preference ids are only useful while the service still holds entries under those ids.
 */
package com.dornemex.portal.plt.portal.module.biz.portlet;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.frame.dto.ProcessEntryDTO;
import com.dornemex.portal.biz.module.portlet.entity.ProcessCardPortletEntity;
import com.dornemex.portal.biz.module.portlet.service.ProcessCardPortletService;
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

public class ProcessCardPortlet extends GenericPortlet {
	/**
	 * Fetched from the service locator once, when the portlet object is built, and shared by all
	 * requests it serves.
	 */
	private ProcessCardPortletService processCardPortletService = (ProcessCardPortletService)PortalServiceLocator.getBean("processCardPortletService");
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
        List<ProcessEntryDTO> list = new ArrayList<ProcessEntryDTO>();
		String[] items = null;
		if(preferencesMap!=null && preferencesMap.get("items")!=null)
		{

			items = preferencesMap.get("items");
			String processEntry = "";
			for(String entryId : items)
			{
				//获取流程项配置信息对象
				processEntry = processCardPortletService.getProcessCardEntryByEntryId(entryId);
				net.sf.json.JSONObject jsonObject = net.sf.json.JSONObject.fromObject(processEntry);
				// The original dataBadge text is read before the put below overwrites it, so the
				// DTO ends up carrying the stored value set directly as a string.
				String dataBadge = jsonObject.get("dataBadge").toString();
				//在setDataBadge之前，将DTO中的dataBadge置为空串
				jsonObject.put("dataBadge", "");
				ProcessEntryDTO tmp = (ProcessEntryDTO) net.sf.json.JSONObject.toBean(jsonObject, ProcessEntryDTO.class);
				tmp.setDataBadge(dataBadge);
				list.add(tmp);
			}
		}
		// The JSON list is set as an attribute even when nothing is configured, in which case it
		// is an empty array.
		request.setAttribute("items", JSONUtil.getJson4List(list).toString());
		//将processId转换为流程卡片类型
		String[] strings = preferencesMap.get("processId");
		//未配置时默认为ICON
		if(strings==null||strings.length==0){
			request.setAttribute("processCardStyle", "ICON");
		}else{
			// Only the first value of the "processId" preference is used; the style itself is not
			// kept in preferences and is looked up again on each render.
			String processId = strings[0];
			String processCardStyle = processCardPortletService.getProcessCardStyleByProcessId(processId);
			request.setAttribute("processCardStyle", processCardStyle);
		}
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/biz/process/PorcessConfig_view.jsp");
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
		String insId = request.getParameter("_insId");
		String processCardStyle = request.getParameter("processCardStyle");
		String processId = request.getParameter("processId");
		// The JSON is parsed before the delete below, so a request whose "list" cannot be parsed
		// leaves the stored entries untouched.
		net.sf.json.JSONArray menuItems = net.sf.json.JSONArray.fromObject(list);
		String []items = new String[menuItems.size()];
		String processEntry = "";
		ProcessCardPortletEntity  entity = null;
		// Clearing the instance's entries first makes a save replace the old set instead of adding
		// to it.
		processCardPortletService.deleteProcessCardEntryByInsId(insId);
		//添加流程卡片实体信息
		for(int i=0; i<menuItems.size(); i++)
		{
			net.sf.json.JSONObject tmp = menuItems.getJSONObject(i);
			items[i] = tmp.getString("id");
			// The whole element's JSON is stored as the entry, and doView later parses it back
			// from the service by id.
			processEntry = tmp.toString();
			entity = new ProcessCardPortletEntity();
			entity.setFInsId(insId);
			entity.setFProcessEntry(processEntry);
			entity.setFProcessEntryId(items[i]);
			entity.setProcessCardStyle(processCardStyle);
			entity.setProcessId(processId);
			// Every entity added here gets status "1".
			entity.setStatus("1");
			processCardPortletService.addProcessCardEntry(entity);
		}
		
		PortletPreferences preferences = request.getPreferences();
		preferences.setValues("items", items);
		// The card style from the request goes only onto the entities; the preference keeps just
		// processId, from which doView derives the style.
		preferences.setValue("processId", processId);
		preferences.store();		
	}	
}
