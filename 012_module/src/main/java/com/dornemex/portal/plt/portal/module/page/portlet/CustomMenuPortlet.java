/*
 * Renders a tile-style custom menu for a page. doView starts from built-in defaults and overrides
 * each one with the first value of the matching portlet preference. It asks PageService for the
 * menu map of the chosen page, using the permission map from the application-scope portlet
 * session. It then copies the settings to request attributes and includes a JSP from the viewtmpl
 * folder. That JSP name comes from the pageName preference only when isWithinViewFolder accepts
 * it. processAction does nothing.
 */
package com.dornemex.portal.plt.portal.module.page.portlet;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.service.PageService;

import java.io.IOException;
import java.util.Map;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class CustomMenuPortlet extends GenericPortlet {

	public void doView(RenderRequest request,RenderResponse response) throws PortletException,IOException
	{
		response.setContentType("text/html");
		response.setContentType("text/html");
		String pageId="111";
		String showPath="false";
		String mutiTab="333";
		String tmplAppearance="444";
		String canAddFav="false";
		String pageName="TileMenuPortlet_view.jsp";
        
        // A key that is absent keeps its default, and only the first value of a multi-valued
        // preference is used.
        PortletPreferences pf=request.getPreferences();
        Map<String, String[]> preferencesMap = pf.getMap();
        if(preferencesMap != null){
        	if(preferencesMap.get("pageId") != null){
                pageId=preferencesMap.get("pageId")[0];				
			}
        	if(preferencesMap.get("tmplAppearance") != null){
                tmplAppearance=preferencesMap.get("tmplAppearance")[0];				
			}
        	//是否显示面包屑
        	if(preferencesMap.get("showPath") != null){
                showPath=preferencesMap.get("showPath")[0];				
			}
        	//是否使用多标签
        	if(preferencesMap.get("mutiTab") != null){
                mutiTab=preferencesMap.get("mutiTab")[0];				
			}
        	//是否可以添加收藏
        	if(preferencesMap.get("canAddFav") != null){
        		canAddFav=preferencesMap.get("canAddFav")[0];				
			}
        	// A pageName such as "../x.jsp" is rejected, and the default TileMenuPortlet_view.jsp
        	// stays in place.
        	if(preferencesMap.get("pageName") != null && isWithinViewFolder(preferencesMap.get("pageName")[0])){
        		pageName=preferencesMap.get("pageName")[0];				
			}  	
        }
    	try {
    		PortalContext ctx = PortalContextUtil.getPortalContext(request);
			// Taken from the application scope of the portlet session; it is null when no
			// attribute named permMap is stored there.
			Map<String,Object> permMap = (Map<String,Object>)request.getPortletSession().getAttribute("permMap",PortletSession.APPLICATION_SCOPE);
			PageService pageService = (PageService) PortalServiceLocator.getBean("pageService");
			Map<String,Object> map = pageService.findCustomMenuMap(ctx,pageId, permMap, "tile",canAddFav);
			// If the lookup throws, "map" is never set and the page still renders with the other
			// attributes.
			request.setAttribute("map", map);
		} catch (Exception e) {
		}
        request.setAttribute("canAddFav",canAddFav);
        request.setAttribute("pageId",pageId);
        request.setAttribute("showPath",showPath);
        request.setAttribute("mutiTab",mutiTab);
        request.setAttribute("tmplAppearance", tmplAppearance);
        request.setAttribute("navType", "TileMenu");
		PortletRequestDispatcher dispatcher=getPortletContext().getRequestDispatcher("/WEB-INF/fragments/page/viewtmpl/"+pageName);
		dispatcher.include(request,response);
	}

	/**
	 * Splits on both forward and back slashes and rejects the name when any segment is exactly
	 * "..". For example, "sub/../x.jsp" gives "sub", "..", "x.jsp" and fails, while "menu..jsp"
	 * passes because no whole segment is "..". null is rejected.
	 */
	private static boolean isWithinViewFolder(String name) {
		if (name == null) {
			return false;
		}
		for (String segment : name.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	public void processAction(ActionRequest request,
			ActionResponse response) throws PortletException, IOException {
		
	}
	
	
}
