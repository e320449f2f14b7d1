/*
 * Intercepts requests whose URI contains "appCenterData.html" and answers them directly with the
 * fixed text "1111" as text/html, without passing them down the filter chain. Every other request
 * continues unchanged. The portal context is fetched for each request before the URI check, and
 * its return value is discarded.
 */
package com.dornemex.portal.plt.portal.module.frame.servlet;

import com.dornemex.portal.biz.common.util.PortalContextUtil;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.page.service.AppCenterService;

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

public class AppCenterDataFilter implements Filter {
    
    private static final Logger logger = LoggerFactory.getLogger(AppCenterDataFilter.class);
    private AppCenterService appCenterService = (AppCenterService) PortalServiceLocator.getBean("appCenterService");

    public AppCenterDataFilter() {
        super();
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        PortalContextUtil.getPortalContext(httpRequest);
        String url = httpRequest.getRequestURI();
        // This is a substring match, so any path containing the text, such as
        // /x/appCenterData.html.bak, is intercepted.
        if (url.indexOf("appCenterData.html") != -1) {
            byte[] result = "1111".getBytes();
            writeResponse(httpResponse, result);
        } else {
            chain.doFilter(request, response);
        }

    }
    
    private void writeResponse(HttpServletResponse response, byte[] result) {
        try{
            response.setContentType("text/html");          
            // The bytes are decoded with the platform charset and re-encoded as UTF-8; for the
            // ASCII body "1111" both give the same four bytes.
            response.getOutputStream().write(new String(result).getBytes("utf-8"));
        }catch(Exception ex){
            // Write failures are only logged, and the caller sees no exception.
            logger.error("不能写数据。异常如下：{}",ex);
        }
        
    }

    public void destroy() {

    }

    public void init(FilterConfig fConfig) throws ServletException {
    }

}
