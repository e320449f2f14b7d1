/*
 * Holds a PersonalProfileService looked up by bean name; it declares no handler methods, so only
 * what BaseAction provides is available.
 */
package com.dornemex.portal.plt.portal.module.personal.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.personal.service.PersonalProfileService;

public class PersonalProfileAction extends BaseAction {
	private PersonalProfileService personalProfileService = (PersonalProfileService) PortalServiceLocator
			.getBean("personalProfileService");
}
