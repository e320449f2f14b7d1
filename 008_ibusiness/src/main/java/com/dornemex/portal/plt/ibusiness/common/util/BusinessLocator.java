package com.dornemex.portal.plt.ibusiness.common.util;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;

/**
 * Hands out the ibusiness beans of the portal's one Spring context.
 */
public class BusinessLocator {

	/**
	 * Looks up by bean name only; callers cast the returned Object.
	 */
	public static Object getBean(String beanName) {
		return PortalServiceLocator.getBean(beanName);
	}
}
