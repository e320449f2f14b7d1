package com.dornemex.portal.web.system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.pluto.container.PortletAppDescriptorService;
import org.apache.pluto.container.PortletContainerException;
import org.apache.pluto.container.RequestDispatcherService;
import org.apache.pluto.driver.container.PortletContextManager;

/**
 * Pluto's portlet registry names a portlet application by its context path, and Pluto 2.0.3 cannot
 * address the root context "" where this war runs (window ids and registry keys are "/name"). The
 * war's portlet application is registered under the configured name ("/portal") instead; the
 * servlet context Pluto keeps answers everything else itself.
 */
public class NamedPortletContextManager extends PortletContextManager {

	private final String appName;

	public NamedPortletContextManager(RequestDispatcherService rdService,
			PortletAppDescriptorService descriptorService, String appName) {
		super(rdService, descriptorService);
		this.appName = appName;
	}

	@Override
	public String register(ServletConfig config) throws PortletContainerException {
		// Only registration sees the renamed context path. Everything else gets the real config.
		return super.register(named(config, ServletConfig.class));
	}

	private <T> T named(final Object target, Class<T> type) {
		// getContextPath answers appName, and getServletContext answers a proxy built the same
		// way. ServletConfig has no getContextPath, so the name takes effect through the wrapped
		// ServletContext.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			if ("getContextPath".equals(m.getName())) {
				return appName;
			}
			if ("getServletContext".equals(m.getName())) {
				return named(((ServletConfig) target).getServletContext(), ServletContext.class);
			}
			try {
				return m.invoke(target, args);
			} catch (InvocationTargetException e) {
				// Rethrows the target's own exception, so callers see what the container threw.
				throw e.getCause();
			}
		}));
	}
}
