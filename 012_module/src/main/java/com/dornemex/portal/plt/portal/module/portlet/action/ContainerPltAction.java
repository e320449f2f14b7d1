/*
 * Holds a portlet model and a return code as bound state, and looks up the portlet registration,
 * portlet and i18n services from the service locator when an instance is built. It declares no
 * request-handling methods of its own, so callers and views reach its state only through the
 * getters and setters.
 */
package com.dornemex.portal.plt.portal.module.portlet.action;

import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.i18n.service.II18nService;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.module.portlet.dto.PortletModel;
import com.dornemex.portal.biz.module.portlet.service.PortletAppService;
import com.dornemex.portal.biz.module.portlet.service.PortletService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContainerPltAction extends BaseAction {
    
    /**
     * Class-level slf4j logger, shared by all instances.
     */
    private static final Logger logger = LoggerFactory.getLogger(ContainerPltAction.class);

    private static final long serialVersionUID = 5348374510095606008L;


   
    /**
     * Bound through setPortletModel and read back through getPortletModel.
     */
    private PortletModel portletModel;
    
    /**
     * Set only through setRetCode and returned as stored.
     */
    private String retCode;
    
    /** 小窗注册服务*/
    private PortletAppService portletAppService = (PortletAppService) PortalServiceLocator.getBean("portletAppService");
    
    private PortletService portletService = (PortletService) PortalServiceLocator.getBean("portletService");
    
    private II18nService i18nService = (II18nService) PortalServiceLocator.getBean("i18nService");
    

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public PortletModel getPortletModel() {
        return portletModel;
    }

    public void setPortletModel(PortletModel portletModel) {
        this.portletModel = portletModel;
    } 
}
