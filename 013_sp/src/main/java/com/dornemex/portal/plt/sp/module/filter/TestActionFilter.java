/*
 * Action-phase portlet filter that only logs. It writes an info line when it is initialized and
 * when it is destroyed. On each action request it logs the call, then forwards the request and
 * response unchanged down the chain.
 */
package com.dornemex.portal.plt.sp.module.filter;

import java.io.IOException;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.PortletException;
import javax.portlet.filter.ActionFilter;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestActionFilter implements ActionFilter {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void init(FilterConfig filterConfig) throws PortletException {
		logger.info("TestActionFilter init .");
	}

	@Override
	public void destroy() {
		logger.info("TestActionFilter destroy .");
		
	}

	@Override
	public void doFilter(ActionRequest actionRequest, ActionResponse actionResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestActionFilter is called .");
		// Without this call neither the later filters nor the portlet's action processing would
		// run.
		filterChain.doFilter(actionRequest, actionResponse);
		
	}

}
