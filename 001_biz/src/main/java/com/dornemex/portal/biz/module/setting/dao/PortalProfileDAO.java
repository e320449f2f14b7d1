package com.dornemex.portal.biz.module.setting.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;

import java.util.List;

/**
 * 门户概要配置dao
 */
public interface PortalProfileDAO extends IBaseDAO<PortalProfile> {

    /**
     * 根据配置项目查询
     *
     * @param configItem 配置项目
     * @return
     * @throws DataAccessException
     */
    public PortalProfile getPortalProfileByConfigItem(String configItem)
            throws DataAccessException;

    /**
     * 更新门户概要配置
     *
     * @param ctx             门户上下文
     * @param portalProfiles 配置项目对象列表
     * @throws DataAccessException
     */
    public void updateProfile(PortalContext ctx, List<PortalProfile> portalProfiles) throws DataAccessException;

    /**
     * 更新门户概要配置
     *
     * @param ctx           门户上下文
     * @param portalProfile 配置项目对象
     * @throws DataAccessException
     */
    public void updateProfile(PortalContext ctx, PortalProfile portalProfile) throws DataAccessException;

}
