/*
 * Lets a request through only when the content-management service reports the session user as a CM
 * administrator, and redirects every other user to the shared no-admin error page. The user's
 * context is read from the request, a local content-manage instance is built from it, and its
 * ifCMAdmin answer picks between the filter chain and the redirect.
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

public class CMIsAdminFilter implements Filter {

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse =(HttpServletResponse) response;
        
		Context ctx = WebContextUtil.getEasContext(httpRequest);
		boolean isAdmin = false;
		
		IContentManage iManage = null;
		// Any exception from the lookup is only printed, so isAdmin keeps its false default and
		// the user is redirected instead of served.
		try {
			iManage = ContentManageFactory.getLocalInstance(ctx);
			isAdmin = iManage.ifCMAdmin();
			System.out.println("plt_cm CMIsAdminFilter "+ctx.getUserName()+" isAdmin="+isAdmin);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if(isAdmin){
            //通过验证，将请求继续转发到目标地址
            chain.doFilter(httpRequest, httpResponse);
        }else {
			//不是管理员
        	httpResponse.sendRedirect("/plt_cm/fragments/error/noAdmin.jsp");
        }
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		
		
	}

}
