/*
 * Ties SysManager to the web application's lifecycle. It initializes SysManager with the servlet
 * context when the application starts, shuts it down when the application stops, and calls its
 * logout for each session that ends. The other session and attribute callbacks do nothing.
 */
package com.dornemex.portal.web.system.listener;

import com.dornemex.portal.web.system.SysManager;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemListener implements ServletContextListener,HttpSessionListener, HttpSessionAttributeListener {
	
	private Logger logger=LoggerFactory.getLogger(SystemListener.class);

	public void contextInitialized(ServletContextEvent event) {
		SysManager.initialize(event.getServletContext());
	}

	public void contextDestroyed(ServletContextEvent event) {
		SysManager.destroy();
	}

	public void attributeAdded(HttpSessionBindingEvent event) {}

	public void attributeRemoved(HttpSessionBindingEvent event) {}

	public void attributeReplaced(HttpSessionBindingEvent event) {}

	public void sessionCreated(HttpSessionEvent event) {}

	public void sessionDestroyed(HttpSessionEvent event) {
		// The container calls this whether the session timed out or was invalidated, and it hands
		// over the session before discarding it.
		SysManager.logout(event.getSession());
	}
}
