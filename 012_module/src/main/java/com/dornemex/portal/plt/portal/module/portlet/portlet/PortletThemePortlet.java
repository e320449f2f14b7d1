/*
 * Portlet that keeps GenericPortlet's behaviour unchanged and declares only a logger and a
 * "themeId" constant.
 */
package com.dornemex.portal.plt.portal.module.portlet.portlet;

import javax.portlet.GenericPortlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletThemePortlet extends GenericPortlet
{
    
    private Logger logger = LoggerFactory.getLogger(getClass());
    
    private static final String THEME_ID = "themeId";
    
}
