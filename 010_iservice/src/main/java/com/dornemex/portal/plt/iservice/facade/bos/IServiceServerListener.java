/*
 * Hooks the iService entity listener into the BOS service manager when the web application starts:
 * contextInitialized creates an IServiceEventListener, registers it and enables it under the name
 * from getName. A failure to obtain the service manager is logged as a warning and startup
 * continues; shutdown does nothing.
 */
package com.dornemex.portal.plt.iservice.facade.bos;

import com.dornemex.bos.service.CannotCreateServiceManagerException;
import com.dornemex.bos.service.ServiceManagerFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class IServiceServerListener implements ServletContextListener {

	private static Logger logger = Logger.getLogger(IServiceServerListener.class);
	@Override
	public void contextDestroyed(ServletContextEvent arg0) {

	}

	@Override
	public void contextInitialized(ServletContextEvent arg0) {
		try {
			logger.info("AU##IServiceServerListener");
			IServiceEventListener listener = new IServiceEventListener();
			ServiceManagerFactory.getServiceManager().registerService(listener);
			ServiceManagerFactory.getServiceManager().enableService(listener.getName());
		} catch (CannotCreateServiceManagerException e) {
			logger.warn(e.getMessage(), e);
		}

	}

}
