/*
 * Admits CM administrators and edit administrators and redirects all other users to the no-admin
 * page. Both roles are read from a content-manage instance built on the request's context, and
 * then one branch either continues the filter chain or sends the redirect.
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

public class CMIsEditAdminFilter implements Filter {

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse =(HttpServletResponse) response;
        
		Context ctx = WebContextUtil.getEasContext(httpRequest);
		boolean isEditAdmin = false;
		
		boolean isAdmin =false;
		
		IContentManage iManage = null;
		try {
			// If ifCMAdmin throws, isEditAdmin is never asked. Both flags then stay false and the
			// user is redirected.
			iManage = ContentManageFactory.getLocalInstance(ctx);
			isAdmin = iManage.ifCMAdmin();
			isEditAdmin = iManage.isEditAdmin();
			System.out.println("plt_cm CMIsEditAdminFilter "+ctx.getUserName()+" isAdmin="+isAdmin+" isEditAdmin="+isEditAdmin);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// A CM administrator passes whatever isEditAdmin returned. Only a user for whom both flags
		// are false reaches the redirect.
		if(isAdmin){
			isEditAdmin = true;
			//通过验证，将请求继续转发到目标地址
            chain.doFilter(httpRequest, httpResponse);
		}else if(!isEditAdmin){
            //不是编辑管理员
        	httpResponse.sendRedirect("/plt_cm/fragments/error/noAdmin.jsp");
        }else{
            //通过验证，将请求继续转发到目标地址
            chain.doFilter(httpRequest, httpResponse);
        }
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		
		
	}

}
