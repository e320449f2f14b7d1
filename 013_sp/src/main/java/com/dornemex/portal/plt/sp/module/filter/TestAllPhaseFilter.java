/*
 * Implements the filter interfaces for all four portlet phases in one class; each call is logged
 * and then forwarded to the chain. The render variant brackets the portlet's output between two
 * identical red marker lines written to the same writer. The resource variant logs the resource ID
 * and prepends one marker line. The event variant logs the event's name, qualified name and value
 * before continuing.
 */
package com.dornemex.portal.plt.sp.module.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.Event;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.PortletException;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.filter.ActionFilter;
import javax.portlet.filter.EventFilter;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;
import javax.portlet.filter.RenderFilter;
import javax.portlet.filter.ResourceFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于测试 Portlet 生命周期的每个阶段都由过滤器处理
 * 
 */
public class TestAllPhaseFilter implements ActionFilter, RenderFilter, ResourceFilter, EventFilter {
	
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void init(FilterConfig filterConfig) throws PortletException {
		logger.info("TestAllPhaseFilter init.");

	}

	@Override
	public void destroy() {
		logger.info("TestAllPhaseFilter destroy.");

	}

	@Override
	public void doFilter(ActionRequest actionRequest, ActionResponse actionResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestAllPhaseFilter for action is called.");
		filterChain.doFilter(actionRequest, actionResponse);
	}

	@Override
	public void doFilter(RenderRequest renderRequest, RenderResponse renderResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestAllPhaseFilter for render is called.");
		// The first marker is written before the chain runs, so it appears ahead of the portlet's
		// own markup; the println after the chain places the second marker after it.
		PrintWriter out =  renderResponse.getWriter();
		out.println("<font color=red>Portlet filter test for writing to output stream.</font>");
		filterChain.doFilter(renderRequest, renderResponse);
		out.println("<font color=red>Portlet filter test for writing to output stream.</font>");
	}

	@Override
	public void doFilter(ResourceRequest resourceRequest, ResourceResponse resourceResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestAllPhaseFilter for resource is called.");
		logger.info("Resource ID: {}", resourceRequest.getResourceID());
		// Only a leading marker is written here; nothing follows the chain call, so the resource
		// body is prefixed but not followed by a marker.
		PrintWriter out =  resourceResponse.getWriter();
		out.println("<font color=red>Portlet filter test for writing to output stream.</font>");
		filterChain.doFilter(resourceRequest, resourceResponse);
	}

	@Override
	public void doFilter(EventRequest eventRequest, EventResponse eventResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestAllPhaseFilter for event is called.");
		Event event = eventRequest.getEvent();
		logger.info("event name: {}", event.getName());
		logger.info("event qname: {}", event.getQName());
		// The event may carry no value, in which case the logger prints it as null.
		logger.info("event value: {}", event.getValue());
		// Forwarding comes last, so the event details are already logged even if later filters or
		// the portlet fail while handling the event.
		filterChain.doFilter(eventRequest, eventResponse);
	}

}
