/*
 * Admits a request when Administrator.isCUAdmin accepts the current user, or when the user holds
 * the business permission checked below, and redirects everyone else to the no-admin page. Both
 * answers are gathered in the try block, and the decision is made afterwards.
 */
package com.dornemex.portal.plt.cm.module.filter;

import com.dornemex.bos.Context;
import com.dornemex.bos.dao.ormapping.ObjectUuidPK;
import com.dornemex.eas.base.permission.Administrator;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.eas.cp.eip.cm.ContentManageFactory;
import com.dornemex.eas.cp.eip.cm.IContentManage;
import com.dornemex.eas.util.app.ContextUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CMIsCommentAdminFilter implements Filter {

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)request;
        HttpServletResponse httpResponse =(HttpServletResponse) response;
        
		Context ctx = WebContextUtil.getEasContext(httpRequest);
		boolean isCUAdmin = false;
		boolean isCommentAdmin = false;
		
		IContentManage iManage = null;
		try {
			iManage = ContentManageFactory.getLocalInstance(ctx);
			// The administrator check needs the user's primary key, built as an ObjectUuidPK from
			// the id of the current user info held in the context.
			isCUAdmin = Administrator.isCUAdmin(ctx, new ObjectUuidPK(ContextUtil.getCurrentUserInfo(
					ctx).getId()));
			// The permission is looked up by the string key given here, and it is asked even when
			// the first check already passed.
			isCommentAdmin = iManage.hasBizzHandlePermission("cm_updatecommentstate_showorhidden");
			System.out.println("plt_cm CMIsCommentAdminFilter "+ctx.getUserName()+" isCUAdmin="+isCUAdmin+" isCommentAdmin="+isCommentAdmin);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The first flag alone is enough to pass, and the permission flag decides only for the
		// other users.
		if(isCUAdmin){
			isCommentAdmin = true;
			//通过验证，将请求继续转发到目标地址
            chain.doFilter(httpRequest, httpResponse);
		}else if(!isCommentAdmin){
            //不是评论管理员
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
