/*
 * Declares an empty public class with no fields or methods.
 */
package com.dornemex.portal.biz.module.portlet.facade;

public class PortletServiceFacade {
}
