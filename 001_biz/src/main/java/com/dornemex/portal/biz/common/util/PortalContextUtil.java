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
		PortalContext ctx = (PortalContext) request.getSession().getAttribute("portal_context");
		return ctx;
	}

	/**
	 * 从session中获取portal上下文
	 * @param session
	 * @return
	 */
	public static PortalContext getPortalContext(HttpSession session){
		PortalContext ctx = (PortalContext) session.getAttribute("portal_context");
		return ctx;
	}
	
	/**
	 * 从renderRequest中获取portal上下文
	 * @param request
	 * @return
	 */
	public static PortalContext getPortalContext(RenderRequest request){
		PortalContext ctx = (PortalContext) request.getPortletSession().getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
		return ctx;
	}
	
	/**
	 * 从actionRequest中获取portal上下文
	 * @param request
	 * @return
	 */
	public static PortalContext getPortalContext(ActionRequest request){
		PortalContext ctx = (PortalContext) request.getPortletSession().getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
		return ctx;
	}
	
	/**
	 * 从portletSession中获取portal上下文
	 * @param portletSession
	 * @return
	 */
	public static PortalContext getPortalContext(PortletSession portletSession){
		PortalContext ctx = (PortalContext) portletSession.getAttribute("portal_context", PortletSession.APPLICATION_SCOPE);
		return ctx;
	}
}
