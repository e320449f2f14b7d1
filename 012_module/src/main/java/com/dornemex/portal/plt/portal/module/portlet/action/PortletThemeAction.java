/*
 * Web action that holds a theme service looked up from PortalServiceLocator, a new PortletTheme
 * instance and a "themeId" key constant. It declares no methods of its own.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.service.PortletThemeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PortletThemeAction extends BaseAction
{
    private static final Logger logger = LoggerFactory.getLogger(PortletThemeAction.class);
    
    private PortletThemeService portletThemeService = (PortletThemeService)PortalServiceLocator.getBean("portletThemeService");
    
    PortletTheme portletTheme = new PortletTheme();
    
    private static final String THEME_ID = "themeId";
}
