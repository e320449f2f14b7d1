/*
 * Declares an empty public class in the impl package, with no members.
 */
package com.dornemex.portal.biz.module.portlet.facade.impl;

public class PortletServiceFacadeImpl {
	
}
