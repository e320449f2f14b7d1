/*
 * Renders quick-start tiles saved as JSON strings in the "items" preference. processAction writes
 * each element of the "list" JSON array as one preference value. doView works in two passes: it
 * first collects the ids of items whose type is MENU and loads those pages in one service call. It
 * then builds one QuickStartMenuDto per item, filling MENU items from the loaded Page and other
 * items from their stored fields. The DTO list is serialized to JSON for the view JSP.
 */
package com.dornemex.portal.plt.portal.module.biz.portlet;

import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.frame.dto.QuickStartMenuDto;
import com.dornemex.portal.biz.module.frame.enums.QuickStartTypeEnum;
import com.dornemex.portal.biz.module.page.common.json.ELinkNodeExt;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.service.PageService;
import com.dornemex.portal.common.util.JSONUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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

import net.sf.json.JSONArray;

public class QuickStartPortlet extends GenericPortlet {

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
		
		String[] items = new String[]{};
		
		List<QuickStartMenuDto> list = new ArrayList<QuickStartMenuDto>();
		if(preferencesMap!=null && preferencesMap.get("items")!=null)
		{
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
			QuickStartMenuDto dto = null;
			items = preferencesMap.get("items");
			// A set drops duplicate ids, so each page is requested once even if several tiles
			// point at it.
			HashSet<String> ids = new HashSet<String>();
			for(String item : items)
			{
				net.sf.json.JSONObject tmp = net.sf.json.JSONObject.fromObject(item);
				if("MENU".equalsIgnoreCase(tmp.getString("type"))) {
					ids.add(tmp.getString("id"));
				} 
			}
			try {
				Map<String, Page> map = new HashMap<String, Page>();
				// The page service is only called when at least one menu item exists.
				if(ids.size()>0){
					List<Page> pages = pageService.getPageByIdsAndOrder(PortalContextUtil.getPortalContext(request), ids.toArray(new String[0]),OrderEnum.ASC);
					for(Page page: pages) {
						// Pages are keyed by id, so the order the service returns them in does not
						// matter; tile order follows the stored items.
						map.put(page.getId(), page);
					}
				}
				for(String item : items)
				{
					net.sf.json.JSONObject tmp = net.sf.json.JSONObject.fromObject(item);
					dto = new QuickStartMenuDto();
					//类型
					dto.setType(tmp.getString("type"));
					if(QuickStartTypeEnum.MENU.toString().equals(tmp.getString("type"))){
						Page page = map.get(tmp.getString("id"));
						if(page == null){
							// A menu item whose page was not returned is skipped, so it shows no
							// tile instead of an empty one.
							continue;
						}
						dto.setId(page.getId());
						//url id
						dto.setMenuID(page.getId());
						// The link URL comes from the page's node extension, parsed by
						// ELinkNodeExt.
						ELinkNodeExt nodeExt =new ELinkNodeExt(page.getNodeExt().toString());
						dto.setUrl(nodeExt.getUrl());
						dto.setMenuName(page.getDisplayName());
						//页面类型
						dto.setPageType(page.getNodeType());
						//页面扩展信息
						dto.setNodeExt(page.getNodeExt());
						dto.setPermEditCtrl(page.getPermEditCtrl());
						//页面 图标
						dto.setPicSrc("/portal/imgServlet?type=COMMON_IMG&id="+page.getIcon());
					} else{
						
						// Non-menu tiles carry their own name, picture and URL in the stored JSON.
						dto.setMenuName(tmp.getString("menuName"));
						dto.setPicSrc(tmp.getString("picSrc"));
						dto.setUrl(tmp.getString("url"));
					}
					list.add(dto);
				}
			} catch (PortalBizException e) {
				// Wrapping the business exception as a PortletException makes the whole render
				// fail instead of showing a partial list.
				throw new PortletException(e);
			}
		}
		
		// Each DTO is converted to its JSON form, and listNew holds those forms in the same order;
		// that list is what getJson4List serializes.
		JSONArray fromObject = JSONArray.fromObject(list);
		List listNew = new ArrayList();
		for(int i=0; i<fromObject.size(); i++)
		{
			Object object = fromObject.get(i);
			listNew.add(object);
		}
		
		request.setAttribute("items", JSONUtil.getJson4List(listNew).toString());
		PortletRequestDispatcher dispatcher = getPortletContext().getRequestDispatcher("/WEB-INF/fragments/biz/quickStart/QuickStart_view.jsp");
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
		// Each array element becomes one preference value, in the order submitted, and doView
		// walks them back in that order.
		String []items = new String[menuItems.size()];
		for(int i=0; i<menuItems.size(); i++)
		{
			net.sf.json.JSONObject tmp = menuItems.getJSONObject(i);
			items[i] = tmp.toString();
		}
		
		PortletPreferences preferences = request.getPreferences();
		preferences.setValues("items", items);
		preferences.store();		
	}	
}
