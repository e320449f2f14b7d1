package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;

/**
 * 
 * 描述：　个人信息服务层.<br>
 * <br>
 */
public interface PersonalProfileService {
    /**
     * 描述：保存个人配置信息。<br>
     * 
     * @param portalContext
     *            门户Portal上下文对象
     * @param key
     *            个人配置关键字
     * @param value
     *            值
     * @throws PortalBizException
     *             服务异常
     */
    void savePersonalProfile(PortalContext portalContext, String key, String value) throws PortalBizException;

    /**
     * 描述：根据登陆人ID保存个人信息。<br>
     * 
     * @param portalContext
     *            门户Portal上下文对象
     * @param base64Image
     *            base64位文件内容
     * @throws PortalBizException
     *             服务异常
     */
    void savePersonalProfile4UserLogo(PortalContext portalContext, String base64Image) throws PortalBizException;

    /**
     * 创建个人配置信息.
     * 
     * @param portalContext
     *            门户上下文
     * @param entity
     *            PersonalProfile
     * @throws PortalBizException
     */
    void createPersonalProfile(PortalContext portalContext, PersonalProfile entity) throws PortalBizException;

    /**
     * 删除个人配置信息.
     * 
     * @param portalContext
     *            门户上下文
     * @param id
     *            id
     * @throws PortalBizException
     */
    void deletePersonalProfileById(PortalContext portalContext, String id) throws PortalBizException;

    /**
     * 更新个人配置信息.
     * 
     * @param portalContext
     *            门户上下文
     * @param entity
     *            PersonalProfile
     * @throws PortalBizException
     */
    void updatePersonalProfileById(PortalContext portalContext, PersonalProfile entity) throws PortalBizException;

    /**
     * 查找个人配置信息. 如果找不到则返回 null.
     * 
     * @param portalContext
     *            context
     * @param personalProfile
     *            PersonalProfile
     * 
     * @return PersonalProfile
     * @throws PortalBizException
     */
    PersonalProfile findPersonalProfile(PortalContext portalContext, PersonalProfile personalProfile)
            throws PortalBizException;

    /**
     * 根据登陆用户获取Logo.
     * 
     * @param portalContext
     *            门户上下文context
     * @return PersonalProfile
     * @throws PortalBizException
     *             门户异常
     */
    PersonalProfile findLoginUserLogo(PortalContext portalContext) throws PortalBizException;

    /**
     * 描述：根据岗位名称获取相应组织的显示名称。<br>
     * 
     * @param portalContext
     *            上下文
     * @return 岗位名称对应的显示名称
     * @throws PortalBizException
     *             门户异常
     */
    String findOrgDisplayNameByPosition(PortalContext portalContext) throws PortalBizException;

}
