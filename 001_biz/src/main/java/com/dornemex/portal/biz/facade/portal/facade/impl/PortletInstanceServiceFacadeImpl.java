/*
 * Adds a new portlet instance to a page, either for a given user or for a fixed template user. It
 * builds the user's current page model through OnlineEditPageService, looks up the portlet
 * definition by app and portlet name, and asks the page service for a new instance with its
 * runtime preferences. The new instance gets an order number below every instance in area "c1". It
 * is added to the model, which is then saved in full with a cover-style sync setting. The order of
 * calls matters because the order number comes from the page model before the new instance is
 * added.
 */
package com.dornemex.portal.biz.facade.portal.facade.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.json.SyncSettingInfo;
import com.dornemex.portal.biz.facade.portal.facade.PortletInstanceServiceFacade;
import com.dornemex.portal.biz.module.page.common.util.PageHelper;
import com.dornemex.portal.biz.module.page.dto.PageModel;
import com.dornemex.portal.biz.module.page.service.OnlineEditPageService;
import com.dornemex.portal.biz.module.portlet.dto.PortletParam;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;
import com.dornemex.portal.biz.module.portlet.service.PortletDefinitionService;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * Rolls back on the checked BizException as well, so a failed save undoes the whole addition.
 */
@Transactional(rollbackFor = BizException.class)
public class PortletInstanceServiceFacadeImpl implements
        PortletInstanceServiceFacade {

    private OnlineEditPageService onlineEditPageService;
    private PortletDefinitionService portletDefinitionService;

    @Override
    public void createPortletInstance4User(PortalContext context,
            String pageId, String userId, String appName, String portletName, PortletParam params) throws PortalBizException {
        if (StringUtil.isEmpty(pageId)
                || StringUtil.isEmpty(userId)
                || StringUtil.isEmpty(appName)
                || StringUtil.isEmpty(portletName) || params == null) {
            throw new PortalBizException("311");
        }
        PageModel pageModel = onlineEditPageService.buildPageModel(context,
                pageId, userId);
        // Must run before the new instance is appended, or the new instance's own order number
        // would count in the minimum.
        int minOrderNum = this.getMinOrderNum(pageModel.getPltInsList());
        PortletDefinition portletDefinition = portletDefinitionService
                .findPortletDefinitionByName(context, appName, portletName);
        Map<String, Object> pltInsMap = onlineEditPageService
                .buildNewPortletInstanceMap(context, pageId, userId,
                        portletDefinition, minOrderNum);
        // The page service returns the new instance and its runtime preferences in a map under the
        // keys "portletInstance" and "portletRuntimePreferences"; both are cast without a type
        // check.
        PortletInstance portletInstance = (PortletInstance) pltInsMap
                .get("portletInstance");
        // A display name and preferences from params replace the values the page service set, but
        // only when they are non-null.
        if (params.getDisplayName() != null) {
            portletInstance.setDisplayName(params.getDisplayName().toString());
        }
        PortletRuntimePreferences portletRuntimePreferences = (PortletRuntimePreferences) pltInsMap
                .get("portletRuntimePreferences");
        if (params.getPreferences() != null) {
            portletRuntimePreferences.setPreferences(params.getPreferences()
                    .toString());
        }
        // The instance and its preferences are added to the lists of the same model, so they are
        // saved together.
        pageModel.getPltInsList().add(portletInstance);
        pageModel.getPltRuntimePreferencesList().add(
                portletRuntimePreferences);
        // The whole page model is saved with the cover sync setting from PageHelper, not just the
        // new instance.
        SyncSettingInfo syncSettingInfo = PageHelper.getCoverSyncSettingInfo();
        this.onlineEditPageService.saveOnlineEditPage(context, pageModel,
                syncSettingInfo);
    }

    @Override
    public void createPortletInstance4Admin(PortalContext context,
            String pageId, String appName, String portletName, PortletParam params)
            throws PortalBizException {
        // Admin instances go on the page under the fixed user id "portal_template_user", using the
        // same checks and steps as the user version.
        this.createPortletInstance4User(context, pageId,
                "portal_template_user", appName, portletName, params);
    }

    /**
     * Returns one less than the smallest negative order number in area "c1", or -1 if there is
     * none. For example, c1 orders 3, -2, -5 give -6, and c1 orders 1, 2 give -1. The result is
     * always below every c1 order number, which puts the new instance ahead of them. Instances
     * with a null order number or in other areas are skipped, and a null list gives -1.
     */
    private int getMinOrderNum(List<PortletInstance> pltInsList) {
        int minOrderNum = 0;
        if (pltInsList != null) {
            for (PortletInstance pltIns : pltInsList) {
                if ("c1".equals(pltIns.getArea())
                        && pltIns.getOrderNum() != null
                        && pltIns.getOrderNum().intValue() < minOrderNum) {
                    minOrderNum = pltIns.getOrderNum();
                }
            }
        }
        return minOrderNum - 1;
    }

    public OnlineEditPageService getOnlineEditPageService() {
        return onlineEditPageService;
    }

    public void setOnlineEditPageService(
            OnlineEditPageService onlineEditPageService) {
        this.onlineEditPageService = onlineEditPageService;
    }

    public PortletDefinitionService getPortletDefinitionService() {
        return portletDefinitionService;
    }

    public void setPortletDefinitionService(
            PortletDefinitionService portletDefinitionService) {
        this.portletDefinitionService = portletDefinitionService;
    }

}
