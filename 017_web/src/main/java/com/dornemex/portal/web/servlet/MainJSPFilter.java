/*
 * Guards requests by checking the session's portal context for an EAS Context stored in its
 * metaInfo under "eas_context". When that context is missing, or reading it throws, the filter
 * redirects to the logout page and stops the chain. Otherwise the request continues unchanged.
 */
package com.dornemex.portal.web.servlet;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.util.PortalContextUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainJSPFilter implements Filter {
    private static final Logger logger = LoggerFactory.getLogger(MainJSPFilter.class);

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
    	HttpServletRequest httpRequest = (HttpServletRequest) request;
    	HttpServletResponse res = (HttpServletResponse) response;
    	try {
			
    		Context ctx = null;
    		PortalContext context = PortalContextUtil.getPortalContext(httpRequest);
    		// Each step of the chain is null-checked, so a missing portal context, metaInfo or
    		// entry leaves ctx null and leads to the logout redirect.
    		if(context != null && context.getMetaInfo() != null && context.getMetaInfo().get("eas_context") != null){
    			ctx =  (Context) context.getMetaInfo().get("eas_context");
    		}
    		if (ctx == null) {
    			logger.error("MainJSPFilter context null===");
    			res.sendRedirect("/portal/pages/frame/logout.jsp");
                return;
            }
		}  catch (Exception e) {
			logger.error("MainJSPFilter===",e);
			// The redirect is skipped if the response is already committed, since sendRedirect
			// cannot run then; the chain is still stopped.
			if (!res.isCommitted()) {
				res.sendRedirect("/portal/pages/frame/logout.jsp");
			}
			return;
		}
		// The chain is called outside the try block, so exceptions thrown further down propagate
		// normally instead of causing a logout redirect.
		chain.doFilter(request, response);

    }

    @Override
    public void init(FilterConfig fConfig) throws ServletException {
    }

    @Override
    public void destroy() {
    }
}
