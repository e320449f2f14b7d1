/*
 * Mutable holder for portlet app, category and definition data together with a PortalContext. The
 * no-argument constructor leaves every field null, and each setter stores the reference as given,
 * so lists and paging results are shared with whoever set them. Nothing ties the fields to each
 * other: appId and portletId are kept apart from portletApp and portletDefinition and are never
 * checked against them.
 */
package com.dornemex.portal.biz.module.portlet.dto;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.List;

public class PortletModel {

    private PortletApp portletApp;

    private PortalContext portalContext;

    /**
     * Plain list of apps kept apart from the paged result below; either one can be set without the
     * other.
     */
    private List<PortletApp> portletApps;

    private PagingResult<PortletApp> portletAppPagingResult;

    private PagingResult<PortletCategory> categoryPagingResult;
    
    private List<PortletDefinition> portletDefinitions;

    /**
     * These id strings are stored on their own and are not derived from portletApp or
     * portletDefinition.
     */
    private String appId;
    
    private String portletId;
    
    private PortletDefinition portletDefinition;
    
    
    /**
     * Fields stay null until they are set, so readers must handle null for anything that was not
     * filled in.
     */
    public PortletModel() {
        
    }
    /**
     * @return the portletApp
     */
    public PortletApp getPortletApp() {
        return portletApp;
    }

    /**
     * @param portletApp
     *            the portletApp to set
     */
    public void setPortletApp(PortletApp portletApp) {
        this.portletApp = portletApp;
    }

    /**
     * @return the portalContext
     */
    public PortalContext getPortalContext() {
        return portalContext;
    }

    /**
     * @param portalContext
     *            the portalContext to set
     */
    public void setPortalContext(PortalContext portalContext) {
        this.portalContext = portalContext;
    }

    /**
     * @return the portletApps
     */
    public List<PortletApp> getPortletApps() {
        // Returns the stored list itself, so changes made through it show up in this model.
        return portletApps;
    }

    /**
     * @param portletApps
     *            the portletApps to set
     */
    public void setPortletApps(List<PortletApp> portletApps) {
        this.portletApps = portletApps;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
    /**
     * @return the portletDefinitions
     */
    public List<PortletDefinition> getPortletDefinitions() {
        return portletDefinitions;
    }
    /**
     * @param portletDefinitions the portletDefinitions to set
     */
    public void setPortletDefinitions(List<PortletDefinition> portletDefinitions) {
        this.portletDefinitions = portletDefinitions;
    }
    /**
     * @return the portletAppPagingResult
     */
    public PagingResult<PortletApp> getPortletAppPagingResult() {
        return portletAppPagingResult;
    }
    /**
     * @param portletAppPagingResult the portletAppPagingResult to set
     */
    public void setPortletAppPagingResult(PagingResult<PortletApp> portletAppPagingResult) {
        this.portletAppPagingResult = portletAppPagingResult;
    }
    
    public String getPortletId() {
        return portletId;
    }
    public void setPortletId(String portletId) {
        this.portletId = portletId;
    }
    /**
     * @return the portletDefinition
     */
    public PortletDefinition getPortletDefinition() {
        return portletDefinition;
    }
    /**
     * @param portletDefinition the portletDefinition to set
     */
    public void setPortletDefinition(PortletDefinition portletDefinition) {
        this.portletDefinition = portletDefinition;
    }
    
    /**
     * Categories exist here only as a paged result; there is no plain-list counterpart as there is
     * for apps and definitions.
     */
    public PagingResult<PortletCategory> getCategoryPagingResult() {
        return categoryPagingResult;
    }
    
    public void setCategoryPagingResult(PagingResult<PortletCategory> categoryPagingResult) {
        this.categoryPagingResult = categoryPagingResult;
    }

}
