/*
 * Renders a Flash embed whose SWF address and height come from stored preferences. processAction
 * saves a submitted address and height, and doEdit passes the stored values unchanged to the edit
 * page. doView re-checks the address with isWebUrl before handing it to the view page, so a stored
 * value that fails the check renders as an empty address.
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

public class FlashPortlet extends GenericPortlet {
	
	public FlashPortlet() {
		super();
	}

	public void doView (RenderRequest request, RenderResponse response) throws PortletException, IOException {
		
		PortletPreferences pref = request.getPreferences();
		String swfUrl = pref.getValue("swfUrl", "");
		String height = pref.getValue("height", "300");
		// The stored address is checked again on every render, and a rejected one is blanked
		// rather than passed to the page.
		if(!isWebUrl(swfUrl)){
			swfUrl = "";
		}
		
		request.setAttribute("swfUrl", swfUrl);
		request.setAttribute("height", height);
		// With no usable address the view page gets a style string that hides the embed; otherwise
		// this attribute stays unset.
		if(StringUtil.isEmpty(swfUrl)){
			request.setAttribute("display", "display:none;");
		}
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/flash/FlashPortlet_view.jsp");
		dispatcher.include(request, response);
	}
	
	public void doEdit (RenderRequest request, RenderResponse response) throws PortletException, IOException {
		PortletPreferences pref = request.getPreferences();
		String swfUrl = pref.getValue("swfUrl", "");
		String height = pref.getValue("height", "300");
		
		request.setAttribute("swfUrl", swfUrl);
		request.setAttribute("height", height);
		
		PortletRequestDispatcher dispatcher = 
			getPortletContext().getRequestDispatcher("/WEB-INF/fragments/single/flash/FlashPortlet_edit.jsp");
		dispatcher.include(request, response);
	}
	
	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
		String swfUrl = request.getParameter("swfUrl");
		String height = request.getParameter("height");
		// A blank or rejected address leaves every preference untouched, including height; when
		// the address is accepted, height is stored exactly as submitted.
		if (!StringUtil.isEmpty(swfUrl) && isWebUrl(swfUrl)) {
			PortletPreferences pref = request.getPreferences();
			pref.setValue("swfUrl", swfUrl);
			pref.setValue("height", height);
			pref.store();
		}
	}
	
	/**
	 * Drops spaces, control characters and DEL, then accepts a relative reference or an http or
	 * https URL, and returns false on null. So "java script:x" becomes "javascript:x" and fails,
	 * while "/a?b=c:d" passes because '/' comes before the first colon.
	 */
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (c > ' ' && c != 0x7F) {
				sb.append(c);
			}
		}
		String s = sb.toString();
		int colon = s.indexOf(':');
		if (colon < 0) {
			return true;
		}
		for (int i = 0; i < colon; i++) {
			char c = s.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				return true;
			}
		}
		String scheme = s.substring(0, colon).toLowerCase();
		return "http".equals(scheme) || "https".equals(scheme);
	}
}
