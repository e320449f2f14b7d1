package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.module.page.entity.AppCenterCache;

/**
 * AppCenterService.java
 * 应用中心
 */
public interface AppCenterService {

    /**
     * 根据个人应用中心或自定义应用中心，查询出不同数据
     *
     * @param portalContext
     * @return
     */
    public AppCenterCache getAppCenterData(PortalContext portalContext);

    /**
     * 根据用户id查询出应用中心数据
     *
     * @param portalContext
     * @return
     */
    AppCenterCache getAppCenterDataByUserId(PortalContext portalContext) throws Exception;

    /**
     * 更新应用中心缓存信息
     *
     * @param portalContext
     * @param lang
     * @param appCenterCache
     * @throws Exception
     */
    void updateAppCenterCacheByLanguage(PortalContext portalContext, String lang, AppCenterCache appCenterCache) throws Exception;
}
