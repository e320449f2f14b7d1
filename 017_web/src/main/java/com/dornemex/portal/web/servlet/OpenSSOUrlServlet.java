/*
 * Redirects the browser to an address built for single sign-on: the url request parameter and the
 * portal context of the request are passed to SSO4ThirdParty.getFullUrl, and the response
 * redirects to what that call returns. POST is handled exactly like GET.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.SSO4ThirdParty;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取第三方地址，供ＳＳＯ使用
 * 
 * 
 */
public class OpenSSOUrlServlet extends HttpServlet {
	private final static Logger logger = LoggerFactory.getLogger(OpenSSOUrlServlet.class);

	private static final long serialVersionUID = 1L;

	// Servlet上下文对象
	private ServletContext context = null;

	// 保存资源所在路径的数组
	private String[] resArray = null;

	/**
	 * 初始化环境
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		context = config.getServletContext();
	}

	/**
	 * 处理Get请求
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// A missing url parameter yields null, which is passed on to getFullUrl as it is.
		String oldUrl = request.getParameter("url");
		String newUrl = SSO4ThirdParty.getFullUrl(PortalContextUtil.getPortalContext(request), oldUrl);
		// The redirect must be sent before any response body is committed.
		response.sendRedirect(newUrl);
	}

	/**
	 * 处理Post请求
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}

}
