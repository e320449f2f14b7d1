package com.dornemex.portal.plt.cm.common.util;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;

/**
 * Hands out the cm beans of the portal's one Spring context.
 */
public class CmServiceLocator {

	/**
	 * Delegates straight to PortalServiceLocator; the caller casts the returned Object.
	 */
	public static Object getBean(String beanName) {
		return PortalServiceLocator.getBean(beanName);
	}
}
