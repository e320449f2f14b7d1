package com.dornemex.portal.plt.widget.common.util;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;

/**
 * Hands out the widget beans of the portal's one Spring context.
 */
public class WidgetServiceLocator {

	/**
	 * Same lookup as PortalServiceLocator.getBean. The caller casts the result to the bean's type.
	 */
	public static Object getBean(String beanName) {
		return PortalServiceLocator.getBean(beanName);
	}
}
