/*
 * Displays a configured URL, with an open type and height taken from stored preferences.
 * processAction checks and stores the URL, and it turns an "auto" open type into div or iframe
 * based on the URL's prefix. doView checks the stored URL again, appends a timestamp query
 * parameter and derives a resource type from the extension before the query, then passes all of
 * these to the view page. doEdit forwards the stored values as they are, and doHelp only
 * dispatches to its page.
 */
package com.dornemex.portal.plt.widget.module.single.portlet;

import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

public class URLPortlet extends GenericPortlet {

	/**
	 * Defaults used when a preference has never been stored.
	 */
	private static final String default_open_type = "iframe";
	private static final String default_height4Iframe = "300";
	
	public URLPortlet() {
		super();
	}
	
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		
		PortletPreferences pref = request.getPreferences();
		String url = pref.getValue("url", "");
		// The stored URL is checked again on every render, and a rejected one renders as empty.
		if(!isWebUrl(url)){
			url = "";
		}
		if(!StringUtil.isEmpty(url)){
			// The current-millis parameter makes every render's address unique. A '?' at index 0
			// is not counted as an existing query, so "?a=1" becomes "?a=1?_=<millis>".
			if(url.indexOf("?")>0){
				url = url + "&_="+System.currentTimeMillis();
			} else {
				url = url + "?_="+System.currentTimeMillis();
			}
		}
		String openType = pref.getValue("openType", default_open_type);
		String height = pref.getValue("height", default_height4Iframe);
		// Must run after the timestamp step, because getResTypeByUrl looks for an extension
		// followed by '?'.
		String resType = getResTypeByUrl(url);
		request.setAttribute("url", url);
		request.setAttribute("openType", openType);
		request.setAttribute("height", height);
		request.setAttribute("resType", resType);
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/url/URLPortlet_view.jsp");
		dispatcher.include(request, response);
	}
	
	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		PortletPreferences pref = request.getPreferences();
		String url = pref.getValue("url", "");
		String openType = pref.getValue("openType", default_open_type);
		String height = pref.getValue("height", default_height4Iframe);
		
		request.setAttribute("url", url);
		request.setAttribute("openType", openType);
		request.setAttribute("height", height);
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/url/URLPortlet_edit.jsp");
		dispatcher.include(request, response);
	}

	public void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/url/URLPortlet_help.jsp");
		dispatcher.include(request, response);
	}
	
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
		String url = request.getParameter("url");
		String openType = request.getParameter("openType");
		String height = request.getParameter("height");
		
		// The "auto" type is resolved from the submitted URL before that URL is checked.
		if("auto".equals(openType)){
			openType = buildOpenTypeByAuto(url);
		}
		// Nothing is saved unless the URL is non-empty and passes isWebUrl; openType and height
		// are then stored as resolved or submitted.
		if(!StringUtil.isEmpty(url) && isWebUrl(url)){
			PortletPreferences pref = request.getPreferences();
			pref.setValue("url", url);
			pref.setValue("openType", openType);
			pref.setValue("height", height);
			pref.store();
		}
	}
	
	/**
	 * 针对动态页面内嵌的情况，例如：portlet
	 * 应自动适应高度
	 * */
	private String buildOpenTypeByAuto(String url){
		// Paths starting with /portal/ or /plt_ get "div"; everything else, including absolute
		// http URLs, gets "iframe".
		if(url.startsWith("/portal/")){
			return "div";
		}
		if(url.startsWith("/plt_")){
			return "div";
		}
		
		return "iframe";
	}
	
	/**
	 * Applies the same check as the flash portlet. It strips spaces, control characters and DEL,
	 * then accepts text with no colon, text where '/', '?' or '#' comes before the first colon, or
	 * a scheme of http or https in any case.
	 */
	private static boolean isWebUrl(String url){
		if(url == null){
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for(char c : url.toCharArray()){
			if(c > ' ' && c != 0x7F){
				sb.append(c);
			}
		}
		String s = sb.toString();
		int colon = s.indexOf(':');
		if(colon < 0){
			return true;
		}
		for(int i = 0; i < colon; i++){
			char c = s.charAt(i);
			if(c == '/' || c == '?' || c == '#'){
				return true;
			}
		}
		String scheme = s.substring(0, colon).toLowerCase();
		return "http".equals(scheme) || "https".equals(scheme);
	}
	
	/**
	 * Relies on the query that doView appends: "/img/logo.PNG" becomes "/img/logo.PNG?_=<millis>",
	 * which lowercases to contain ".png?", so the method returns "image". An empty URL returns
	 * "page".
	 */
	private String getResTypeByUrl(String url){
		String _url = StringUtil.convNull(url).toLowerCase();
		if(_url.indexOf(".swf?")>0)		return "flash";
		if(_url.indexOf(".gif?")>0)		return "image";
		if(_url.indexOf(".jpg?")>0)		return "image";
		if(_url.indexOf(".jpeg?")>0)	return "image";
		if(_url.indexOf(".png?")>0)		return "image";
		if(_url.indexOf(".bmp?")>0)		return "image";
		
		return "page";
	}
}
