/*
 * Gives callers static access to three facades: portlet definition, portlet instance and public
 * file. Each getter looks its bean up in PortalServiceLocator by a fixed name on every call and
 * casts it to the facade type, so callers need no injection.
 */
package com.dornemex.portal.biz.facade.portal;

import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletInstanceServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PubFileServiceFacade;

public class PortalServiceFacade {
	
	public static PortletDefinitionServiceFacade getPortletDefinitionServiceFacade() {
		// The bean name must match the registered bean; if a bean of another type sits under that
		// name, the cast fails at run time.
		return (PortletDefinitionServiceFacade) PortalServiceLocator.getBean("portletDefinitionServiceFacade");
	}
	
	public static PortletInstanceServiceFacade getPortletInstanceServiceFacade() {
		return (PortletInstanceServiceFacade) PortalServiceLocator.getBean("portletInstanceServiceFacade");
	}
	
	public static PubFileServiceFacade getPubFileServiceFacade() {
		return (PubFileServiceFacade) PortalServiceLocator.getBean("pubFileServiceFacade");
	}
	
}
