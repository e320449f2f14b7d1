/*
 * Serves BI portal requests. findMenuList builds the report menu for the request's EAS context and
 * writes it as JSON through writeData2Response. jumpPortlet copies reportId, systemId and
 * reportName from request parameters into request attributes for the "success" view. jumpPortlet2
 * redirects to a fixed portlet JSP. Methods that write the response themselves return null instead
 * of a result name.
 */
package com.dornemex.portal.plt.bi.module.frame.action;

import com.alibaba.fastjson.JSONArray;
import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.rpts.ctrlreport.util.PortalReportMenuUtil;
import com.dornemex.portal.biz.common.action.BaseAction;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 扩展BI过程中所需要的Action
 */
public class ExtAction extends BaseAction {
	
	private static final long serialVersionUID = -3219096346265751994L;

	/**
	 * 查询报表菜单并以JSON写出到response
	 */
	public String findMenuList(){
		HttpServletRequest request = this.getRequest();
		HttpServletResponse response = this.getResponse();
		// The EAS context is resolved from the request and passed on, so it decides which report
		// menu is returned.
		Context ctx =WebContextUtil.getEasContext(request);
		JSONArray jsonArray = PortalReportMenuUtil.getReportMenuArray(ctx);
		this.writeData2Response(response, jsonArray.toString());
		return null;		
	}
	
	/**
	 * 跳转报表 
	 */	
	public String jumpReport(){
		return "success";
	} 
	
	
	/**
	 * 跳转到自定义portlet页面
	 */
	public String jumpPortlet(){
		HttpServletRequest request = getRequest();
		String reportid = request.getParameter("reportId");
		// Each parameter is copied under the same name as an attribute, and an absent parameter
		// becomes a null attribute.
		request.setAttribute("reportId", reportid);	
		String systemid = request.getParameter("systemId");
		request.setAttribute("systemId", systemid);	
		String reportName = request.getParameter("reportName");
		request.setAttribute("reportName", reportName);			
		
		return "success";
	} 

	/**
	 * 跳转到自定义portlet页面
	 */
	public String jumpPortlet2(){
		HttpServletResponse response = getResponse();	
		response.setContentType("text/html");
	    try {    	
			response.sendRedirect("/plt_bi/biweb/fragments/ExtPortlet.jsp");
		} catch (Exception e) {
			// If the redirect fails, the content type is switched to JSON and a fixed message is
			// written instead; a failure while writing that message is only logged.
			response.setContentType("text/json;charset=utf-8");
			try {
				logger.error("Response\u9365\u70b2\u5553\u93c1\u7248\u5d41\u9351\u6d2a\u654a", e);
				response.getWriter().write("\u7487\u950b\u7730\u95bf\u6b12\ue1e4");
				response.getWriter().flush();
			} catch (IOException e1) {
				logger.error("Response\u9365\u70b2\u5553\u93c1\u7248\u5d41\u9351\u6d2a\u654a", e1);
			}
		}
		return null;		
	} 
	/**
	 * 将数据写出到response
	 * 
	 * @param response
	 */
	private void writeData2Response(HttpServletResponse response, String data) {
		// Content type and charset are set before getWriter is called, because the writer's
		// encoding is fixed when the writer is obtained.
		response.setContentType("text/json;charset=utf-8");

		try {

			response.getWriter().write(data);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("Response\u9365\u70b2\u5553\u93c1\u7248\u5d41\u9351\u6d2a\u654a", e);
		}

	}
}
