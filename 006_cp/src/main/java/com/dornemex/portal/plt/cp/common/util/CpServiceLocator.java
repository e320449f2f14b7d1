package com.dornemex.portal.plt.cp.common.util;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;

/**
 * Hands out the cp beans of the portal's one Spring context.
 */
public class CpServiceLocator {

	/**
	 * Delegates straight to PortalServiceLocator; the caller casts the returned Object.
	 */
	public static Object getBean(String beanName) {
		return PortalServiceLocator.getBean(beanName);
	}
}
