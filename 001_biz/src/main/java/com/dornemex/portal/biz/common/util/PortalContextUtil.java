/*
 * Reads the PortalContext stored under the session attribute "portal_context", with overloads for
 * servlet requests, servlet sessions, portlet requests and portlet sessions. The portlet forms
 * read it in application scope. The portlet specification shares that scope with the servlet
 * HttpSession of the same web application, so both kinds of caller reach the same attribute.
 */
package com.dornemex.portal.biz.common.util;

import com.dornemex.portal.biz.common.context.PortalContext;

import javax.portlet.ActionRequest;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * portal 上下文工具类
 */
public class PortalContextUtil {
	private static Logger logger = LoggerFactory.getLogger(PortalContextUtil.class);
	
	/**
	 * 从session中获取portal上下文
	 * @param request
	 * @return
	 */
	public static PortalContext getPortalContext(HttpServletRequest request){
		// getSession() creates a session when none exists, so a request with no session gets null
		// here rather than an exception.
		return (PortalContext) request.getSession().getAttribute("portal_context");
	}

	/**
	 * 从session中获取portal上下文
	 * @param session
	 * @return
	 */
	public static PortalContext getPortalContext(HttpSession session){
		return (PortalContext) session.getAttribute("portal_context");
	}
	
	/**
	 * 从renderRequest中获取portal上下文
	 * @param request
	 * @return
	 */
	public static PortalContext getPortalContext(RenderRequest request){
		return (PortalContext) request.getPortletSession().getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
	}
	
	/**
	 * 从actionRequest中获取portal上下文
	 * @param request
	 * @return
	 */
	public static PortalContext getPortalContext(ActionRequest request){
		return (PortalContext) request.getPortletSession().getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
	}
	
	/**
	 * 从portletSession中获取portal上下文
	 * @param portletSession
	 * @return
	 */
	public static PortalContext getPortalContext(PortletSession portletSession){
		return (PortalContext) portletSession.getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
	}
}
