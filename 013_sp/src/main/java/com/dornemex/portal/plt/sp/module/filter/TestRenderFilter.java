/*
 * Render-phase filter that logs once before and once after the chain call. The two lines bracket
 * all rendering done by later filters and the portlet.
 */
package com.dornemex.portal.plt.sp.module.filter;

import java.io.IOException;

import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;
import javax.portlet.filter.RenderFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestRenderFilter implements RenderFilter {
	
    private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void init(FilterConfig filterConfig) throws PortletException {
		logger.info("TestRenderFilter init.");
	}

	@Override
	public void destroy() {
		logger.info("TestRenderFilter destroy.");
		
	}

	@Override
	public void doFilter(RenderRequest renderRequest, RenderResponse renderResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestRenderFilter is called(before).");
		filterChain.doFilter(renderRequest, renderResponse);
		// This line runs only when the chain returns normally; if rendering throws, the "back"
		// message is never logged.
		logger.info("TestRenderFilter is called(back).");
	}



}
