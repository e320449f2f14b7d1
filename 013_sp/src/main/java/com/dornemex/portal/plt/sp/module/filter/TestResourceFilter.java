/*
 * Resource-phase filter that only logs. It writes an info line at init and at destroy, and one for
 * each resource request before the request goes on unchanged to the next filter or the portlet.
 */
package com.dornemex.portal.plt.sp.module.filter;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;
import javax.portlet.filter.ResourceFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestResourceFilter implements ResourceFilter {
	
    private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void init(FilterConfig filterConfig) throws PortletException {
		logger.info("TestResourceFilter init.");
	}

	@Override
	public void destroy() {
		logger.info("TestResourceFilter destroy.");
		
	}

	@Override
	public void doFilter(ResourceRequest resourceRequest, ResourceResponse resourceResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestResourceFilter is called.");
		// Skipping this call would stop later filters and the portlet from serving the resource.
		filterChain.doFilter(resourceRequest, resourceResponse);
	}


}
