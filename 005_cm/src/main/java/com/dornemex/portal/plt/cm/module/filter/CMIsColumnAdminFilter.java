/*
 * Grants access to users who hold any of three roles: CM administrator, column administrator or
 * class administrator. They are checked in that order, and the first true answer passes the
 * request on and ends the method. A user with none of them is redirected to the no-admin page. The
 * filter chain runs inside the try block, so the catch sees both failed role lookups and
 * exceptions thrown further down the chain.
 */
package com.dornemex.portal.plt.cm.module.filter;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.IContentManage;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CMIsColumnAdminFilter implements Filter {

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse =(HttpServletResponse) response;
        
		Context ctx = WebContextUtil.getEasContext(httpRequest);
		boolean isColumnAdmin = false;
		boolean isAdmin=false;
		boolean isClassAdmin=false;//添加判断专辑管理员语句
		IContentManage iManage = null;
		try {
			iManage = ContentManageFactory.getLocalInstance(ctx);
			isAdmin = iManage.ifCMAdmin();
			// Returning right after the chain call keeps the later checks and the redirect from
			// running once the request has been served.
			if(isAdmin){
				chain.doFilter(httpRequest, httpResponse);
				return;
			}
			isColumnAdmin = iManage.isColumnAdmin();
			if(isColumnAdmin){
				chain.doFilter(httpRequest, httpResponse);
				return;
			}
		//加载判断专辑管理员语句
	         isClassAdmin= iManage.isClassAdmin();
		if(isClassAdmin){
                //通过验证，将请求继续转发到目标地址
                chain.doFilter(httpRequest, httpResponse);
                return;
            }
			System.out.println("plt_cm CMIsColumnAdminFilter "+ctx.getUserName()+" isAdmin="+isAdmin+" isColumnAdmin="+isColumnAdmin);
			 //不是栏目管理员
	        httpResponse.sendRedirect("/plt_cm/fragments/error/noAdmin.jsp");
		}catch (Exception e) {
			// Each flag is set only just before a chain call, so a set flag means the exception
			// came from downstream after access was granted. It is then rethrown, keeping
			// IOException, ServletException and unchecked types and wrapping any other checked
			// exception. With no flag set, a lookup failed and the user is redirected.
			if(isAdmin || isColumnAdmin || isClassAdmin){
				if(e instanceof IOException) throw (IOException)e;
				if(e instanceof ServletException) throw (ServletException)e;
				if(e instanceof RuntimeException) throw (RuntimeException)e;
				throw new ServletException(e);
			}
			e.printStackTrace();
			httpResponse.sendRedirect("/plt_cm/fragments/error/noAdmin.jsp");
		}
		
		
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
