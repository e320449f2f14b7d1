package com.dornemex.portal.biz.module.page.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;

import java.util.List;
import java.util.Map;

/**
 * AppCenterPersonalService.java
 * 应用中心
 */
public interface AppCenterPersonalService {
    /**
     * 根据用户ID获取应用中心个人数据
     *
     * @return
     */
    List<AppCenterPersonal> getAppCenterPersonalByUserID(PortalContext portalContext);

    /**
     * 保存应用中心常用应用
     *
     * @param appCenterPersonals
     * @return
     */
    boolean saveAppCenterPersonalPages(List<AppCenterPersonal> appCenterPersonals);

    /**
     * 获得顺序获得某种应用应用
     *
     * @param ids
     * @return
     */
    public List getPageByIdsAndOrder(PortalContext portalContext, String ids, OrderEnum order);

    /**
     * 根据节点层级获得菜单ID
     */
    public String[] getMenuIdsByNodeLevel(PortalContext portalContext, String spaceId);

    /**
     * 根据用户获得个人应用中心布局类型
     *
     * @param portalContext
     * @return
     */
    public boolean getIsPersonalAppCenter(PortalContext portalContext);

    /**
     * 根据用户获得个人应用中心或自定义应用中心布局类型
     *
     * @param portalContext
     * @return
     */
    public boolean getIsAdminAppCenter(PortalContext portalContext);

    /*
     * 根据用户id删除个人常用信息
     */
    public void deleteAppcenterPersonalByUserID(PortalContext portalContext);

    /*
     * 根据用户id权限checke及类型
     */
    public Map<String, Integer> getPermPageIdsByUserId(PortalContext portalContext, String pageId);
}
