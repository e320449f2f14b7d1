/*
 * Validates caller input and forwards create, update, delete and lookup of portlet definitions to
 * PortletDefinitionService. Most operations come in two overloads: the SimplePortalContext one
 * checks userId and dataCenter, builds a PortalContext through SimplePortalContextUtil and
 * delegates to the PortalContext one, which checks for a logged-in user and then calls the
 * service. Every failed check throws PortalBizException with the same code, "311". Updates load
 * the stored definition, copy over only the supplied fields and save it back. Queries run
 * read-only, and the paged query passes its arguments straight through.
 */
package com.dornemex.portal.biz.facade.portal.facade.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.facade.portal.common.context.SimplePortalContext;
import com.dornemex.portal.biz.facade.portal.common.util.SimplePortalContextUtil;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Writes run in a transaction that also rolls back on the checked BizException, not only on
 * runtime exceptions; query methods override this with their own annotation.
 */
@Transactional(rollbackFor = BizException.class)
public class PortletDefinitionServiceFacadeImpl implements
        PortletDefinitionServiceFacade {
    
    /**
     * Injected through the setter below; every operation fails if it was never set.
     */
    private PortletDefinitionService portletDefinitionService;

    @Override
    public PortletDefinition createPortletDefinition(
            SimplePortalContext context, String appName, String portletName,
            PortletParam params) throws PortalBizException {
        // Only the caller's identity fields and the arguments are checked here; the context itself
        // is dereferenced without a null check.
        if (StringUtil.isEmpty(context.getUserId())
                || StringUtil.isEmpty(context.getDataCenter())
                || StringUtil.isEmpty(appName)
                || StringUtil.isEmpty(portletName) || params == null) {
            throw new PortalBizException("311");
        }
        // The converted context is checked again by the overload it is passed to, so a context
        // that converts to one without a login user is still rejected.
        PortalContext portalContext = SimplePortalContextUtil
                .buildPortalContext(context);
        return this.createPortletDefinition(portalContext, appName,
                portletName, params);
    }

    @Override
    public PortletDefinition createPortletDefinition(
            PortalContext context, String appName, String portletName,
            PortletParam params) throws PortalBizException {
        if (context == null || context.getLoginUser() == null
                || StringUtil.isEmpty(appName)
                || StringUtil.isEmpty(portletName) || params == null) {
            throw new PortalBizException("311");
        }
        // The service result is returned as is; this facade adds nothing to it.
        PortletDefinition portletDefinition = portletDefinitionService
                .copyPortletDefinition(context, appName, portletName, params);
        return portletDefinition;
    }

    @Override
    public void updatePortletDefinition(SimplePortalContext context,
            String portletDefinitionId, PortletParam params)
            throws PortalBizException {
        // Unlike create, params is not checked here or in the overload it delegates to.
        if (StringUtil.isEmpty(context.getUserId())
                || StringUtil.isEmpty(context.getDataCenter())
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        PortalContext portalContext = SimplePortalContextUtil
                .buildPortalContext(context);
        this.updatePortletDefinition(portalContext,
                portletDefinitionId, params);
    }

    @Override
    public void updatePortletDefinition(PortalContext portalContext,
            String portletDefinitionId, PortletParam params)
            throws PortalBizException {
        if (portalContext == null || portalContext.getLoginUser() == null
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        // The stored definition is changed in place and saved back, so fields the caller leaves
        // out keep their stored values.
        PortletDefinition portletDefinition = portletDefinitionService
                .findPortletDefinitionById(portletDefinitionId);
        // An unknown id is not an error: nothing is saved and the method returns normally.
        if (portletDefinition != null) {
            // Display name, description and preferences are written only when non-null and their
            // toString() form is non-empty, so passing an empty value cannot clear a stored one.
            if (params.getDisplayName() != null
                    && !StringUtil.isEmpty(params.getDisplayName().toString())) {
                portletDefinition.setDisplayName(params.getDisplayName()
                        .toString());
            }
            if (params.getDescription() != null
                    && !StringUtil.isEmpty(params.getDescription().toString())) {
                portletDefinition.setDescription(params.getDescription()
                        .toString());
            }
            if (params.getPreferences() != null
                    && !StringUtil.isEmpty(params.getPreferences().toString())) {
                portletDefinition.setPreferences(params.getPreferences()
                        .toString());
            }
            if (!StringUtil.isEmpty(params.getCategoryId())) {
                portletDefinition.setCategoryId(params.getCategoryId());
            }
            if (!StringUtil.isEmpty(params.getIcon())) {
                portletDefinition.setIcon(params.getIcon());
            }
            // Status, supports and portletName are only null-checked, so a value whose string form
            // is empty is still written.
            if (params.getStatus() != null) {
                portletDefinition.setStatus(params.getStatus());
            }
            if (params.getSupports() != null) {
                portletDefinition.setSupports(params.getSupports().toString());
            }
            if (params.getPortletName() != null) {
                portletDefinition.setPortletName(params.getPortletName()
                        .toString());
            }
            // 修改业务配置
            portletDefinitionService.updatePortlet(portalContext,
                    portletDefinition);
        }
    }

    @Override
    public void deletePortletDefinitionById(SimplePortalContext context,
            String portletDefinitionId) throws PortalBizException {
        if (StringUtil.isEmpty(context.getUserId())
                || StringUtil.isEmpty(context.getDataCenter())
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        PortalContext portalContext = SimplePortalContextUtil
                .buildPortalContext(context);
        this.deletePortletDefinitionById(portalContext, portletDefinitionId);
    }

    @Override
    public void deletePortletDefinitionById(PortalContext portalContext,
            String portletDefinitionId) throws PortalBizException {
        if (portalContext == null || portalContext.getLoginUser() == null
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        portletDefinitionService.delPortletDefinitionById(portalContext,
                portletDefinitionId);
    }

    /**
     * SUPPORTS with readOnly joins a caller's transaction if there is one and otherwise runs
     * without one, as do the other queries below.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortletDefinition findPortletDefinitionById(
            SimplePortalContext context, String portletDefinitionId)
            throws PortalBizException {
        if (StringUtil.isEmpty(context.getUserId())
                || StringUtil.isEmpty(context.getDataCenter())
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        PortalContext portalContext = SimplePortalContextUtil
                .buildPortalContext(context);
        return this.findPortletDefinitionById(portalContext,
                portletDefinitionId);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PortletDefinition findPortletDefinitionById(
            PortalContext portalContext, String portletDefinitionId)
            throws PortalBizException {
        if (portalContext == null || portalContext.getLoginUser() == null
                || StringUtil.isEmpty(portletDefinitionId)) {
            throw new PortalBizException("311");
        }
        // Returns null when no definition has this id; the context is only checked, not passed to
        // the service.
        PortletDefinition portletDefinition = portletDefinitionService
                .findPortletDefinitionById(portletDefinitionId);
        return portletDefinition;
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<PortletDefinition> findPortletDefinitionList(
            SimplePortalContext context, String appName, String portletName,
            DisplayName displayName) throws PortalBizException {
        if (StringUtil.isEmpty(context.getUserId())
                || StringUtil.isEmpty(context.getDataCenter())
                || StringUtil.isEmpty(appName)
                || StringUtil.isEmpty(portletName)) {
            throw new PortalBizException("311");
        }
        PortalContext portalContext = SimplePortalContextUtil
                .buildPortalContext(context);
        return this.findPortletDefinitionList(portalContext, appName,
                portletName, displayName);
    }

    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public List<PortletDefinition> findPortletDefinitionList(
            PortalContext portalContext, String appName, String portletName,
            DisplayName displayName) throws PortalBizException {
        if (portalContext == null || portalContext.getLoginUser() == null
                || StringUtil.isEmpty(appName)
                || StringUtil.isEmpty(portletName)) {
            throw new PortalBizException("311");
        }
        // Built only as a set of search criteria for the service, not saved; appName and
        // portletName are always set and the display name only when given.
        PortletDefinition portletDefinition = new PortletDefinition();
        portletDefinition.setAppName(appName);
        portletDefinition.setPortletName(portletName);
        // The copy flag is always true, so the criteria passed to the service always ask for
        // copied definitions.
        portletDefinition.setCopy(true);
        if (displayName != null) {
            portletDefinition.setDisplayName(displayName.toString());
        }
        return portletDefinitionService.findPortletDefinitionList(
                portalContext, portletDefinition);
    }

    /**
     * This paged overload checks none of its arguments, unlike the others; null or empty values
     * reach findCopyPortletList unchanged.
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public PagingResult<PortletDefinition> findPortletDefinitionList(
            PortalContext context, String appName, String portletName,
            String displayName, PagingParam pagingParam)
            throws PortalBizException {
        return portletDefinitionService.findCopyPortletList(context, appName,
                portletName, displayName, pagingParam);
    }

    public PortletDefinitionService getPortletDefinitionService() {
        return portletDefinitionService;
    }

    /**
     * Setter injection; the service must be set before any facade method is called.
     */
    public void setPortletDefinitionService(
            PortletDefinitionService portletDefinitionService) {
        this.portletDefinitionService = portletDefinitionService;
    }

}
