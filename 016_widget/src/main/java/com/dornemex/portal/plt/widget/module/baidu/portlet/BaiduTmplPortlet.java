/*
 * Renders a portlet that shows an outer page, driven by three stored portlet preferences: import
 * mode, address and display name. processAction writes those preferences from a submitted form.
 * The view and edit renders read them back, put them on the request as attributes and include one
 * JSP per mode. In the view, an address in "appId" mode becomes a full URL by prefixing the
 * serviceUrl init parameter, while the edit render passes the raw address and mode so the form can
 * show them.
 */
package com.dornemex.portal.plt.widget.module.baidu.portlet;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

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
 * 百度模块门户中papre实现	BaiduTmplPortlet
 */
public class BaiduTmplPortlet extends GenericPortlet {
	/**
	 * Name of the render parameter set after a successful save, so the next render can see that
	 * preferences were just stored.
	 */
	private static final String DATA_SAVE_FLAG = "DATA_SAVE_FLAG";
	/**
	 * Missing preferences keep the defaults below: mode "appId", an empty display name and an
	 * empty address. Only the first value of each multi-valued preference is used.
	 */
	@Override
	public void doView(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException, IOException {
    	renderResponse.setContentType("text/html");
    	
		String smode = "appId";
		String displayName = "";
		String outerUrl = "";

		try {
			// 取得初始参数,serviceUrl
			String serviceUrl = this.getInitParameter("serviceUrl");

			PortletPreferences pf = renderRequest.getPreferences();
			//取得Preferences信息
			Map<String, String[]> preferencesMap = pf.getMap();
			if(preferencesMap != null){
				if(preferencesMap.get("importMode") != null){
					smode = preferencesMap.get("importMode")[0];
				}
				if(preferencesMap.get("address") != null){
					outerUrl = preferencesMap.get("address")[0];
				}
				if(preferencesMap.get("displayName") != null){
					displayName = JSONUtil.decodeJsonStr(preferencesMap.get("displayName")[0]);
				}
				// The prefix is added only for a non-empty address in "appId" mode. For example,
				// serviceUrl "S" and address "A" give "SA", while any other mode keeps the address
				// exactly as stored.
				if(!outerUrl.equals("") && smode.equals("appId")){
					outerUrl = serviceUrl+outerUrl;					
				}
			}
			// Fixed frame size handed to the JSP; the edit render uses its own 520 by 800.
			String height = "620";
			String width = "820";

			// 参数信息放入request中
			renderRequest.setAttribute("outerUrl", outerUrl);
			renderRequest.setAttribute("serviceUrl", serviceUrl);
			renderRequest.setAttribute("displayName", displayName);
			renderRequest.setAttribute("height", height);
			renderRequest.setAttribute("width", width);
			
		} catch (Exception ex) {
			renderRequest.setAttribute("error", "error!");
		}

		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/baidu/toolstmpl/BaiduTmplPortlet_view.jsp");
		dispatcher.include(renderRequest, renderResponse);
	}	
	
	/**
	 * Reads the same preferences as doView but stores the mode as its own attribute and never
	 * prefixes the address, so the edit form shows exactly what was saved.
	 */
	public void doEdit(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException, IOException {
    	renderResponse.setContentType("text/html");
		String mode = "appId";
		String displayName = "";
		String outerUrl = "";
		try {
			// 取得初始参数,serviceUrl
			String serviceUrl = this.getInitParameter("serviceUrl");
			PortletPreferences pf = renderRequest.getPreferences();
			//取得Preferences信息
			Map<String, String[]> preferencesMap = pf.getMap();
			if(preferencesMap != null){
				if(preferencesMap.get("importMode") != null){
					mode = preferencesMap.get("importMode")[0];
				}
				if(preferencesMap.get("address") != null){
					outerUrl = preferencesMap.get("address")[0];
				}
				if(preferencesMap.get("displayName") != null){
					displayName = JSONUtil.decodeJsonStr(preferencesMap.get("displayName")[0]);
				}	
			}
			String height = "520";
			String width = "800";
			// 参数信息放入request中
			renderRequest.setAttribute("mode", mode);
			renderRequest.setAttribute("outerUrl", outerUrl);
			renderRequest.setAttribute("serviceUrl", serviceUrl);
			renderRequest.setAttribute("displayName", displayName);
			renderRequest.setAttribute("height", height);
			renderRequest.setAttribute("width", width);

		} catch (Exception ex) {
			renderRequest.setAttribute("error", "error!");
		}
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/baidu/toolstmpl/BaiduTmplPortlet_edit.jsp");
		dispatcher.include(renderRequest, renderResponse);
	}
	
	/**
	 * Help mode reads no preferences and only includes its JSP.
	 */
	public void doHelp(RenderRequest renderRequest, RenderResponse renderResponse) throws PortletException, IOException {
		renderResponse.setContentType("text/html");
		PortletRequestDispatcher dispatcher = getPortletContext()
				.getRequestDispatcher("/WEB-INF/fragments/baidu/toolstmpl/BaiduTmplPortlet_help.jsp");
		dispatcher.include(renderRequest, renderResponse);
	}
	
	/**
	 * Stores the three submitted values only when surl is non-empty; otherwise nothing changes and
	 * no flag is set. The display name is stored as received, while both render methods pass it
	 * through JSONUtil.decodeJsonStr when reading it.
	 */
	@Override 
	public void processAction(ActionRequest actionRequest, ActionResponse actionResponse) throws PortletException, IOException{
		String displayName = actionRequest.getParameter("displayNameInput");
		String smode = actionRequest.getParameter("smode");
		String surl = actionRequest.getParameter("surl");
		if (!StringUtil.isEmpty(surl)) {
			PortletPreferences preferences = actionRequest.getPreferences();
			preferences.setValue("importMode", smode);
			preferences.setValue("address", surl);
			preferences.setValue("displayName", displayName);
			// store persists the three setValue calls together, and the flag is set only after it
			// returns, so a failing store leaves the flag unset.
			preferences.store();		
			actionResponse.setRenderParameter(DATA_SAVE_FLAG, "%777");
		}
	}	
}
