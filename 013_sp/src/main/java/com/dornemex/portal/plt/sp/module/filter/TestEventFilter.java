/*
 * Event-phase filter that logs each incoming event's name, qualified name and value, then passes
 * the request on to the rest of the chain; init and destroy only log.
 */
package com.dornemex.portal.plt.sp.module.filter;

import java.io.IOException;

import javax.portlet.Event;
import javax.portlet.EventRequest;
import javax.portlet.EventResponse;
import javax.portlet.PortletException;
import javax.portlet.filter.EventFilter;
import javax.portlet.filter.FilterChain;
import javax.portlet.filter.FilterConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestEventFilter implements EventFilter {
	
    private Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void init(FilterConfig filterConfig) throws PortletException {
		logger.info("TestEventFilter init.");
	}

	@Override
	public void destroy() {
		logger.info("TestEventFilter destroy.");
	}

	@Override
	public void doFilter(EventRequest eventRequest, EventResponse eventResponse, FilterChain filterChain)
			throws IOException, PortletException {
		logger.info("TestEventFilter is called.");
		// The name logged next is the local part of the event's qualified name, and the qname line
		// adds its namespace.
		Event event = eventRequest.getEvent();
		logger.info("event name: {}",event.getName());
		logger.info("event qname: {}",event.getQName());
		// The event value may be null; the logger formats it without calling toString directly.
		logger.info("event value: {}",event.getValue());
		// The event is logged before any later filter or the portlet sees it, so the log shows
		// what arrived and not what was handled.
		filterChain.doFilter(eventRequest, eventResponse);
	}

}
