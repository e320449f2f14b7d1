package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.entity.PresetUpdate;

/**
 * Update flags are looked up per user id and favType. The find method is documented to return a
 * PresetUpdate model.
 */
public interface PresetUpdateService {

    /**
     * 描述：根据用户ID，标签信息查找是否更新标识. <br>
     * 
     * @param userId
     *            用户ID
     * @param favType
     *            favType
     * 
     * @return PresetUpdate 初始化更新模型
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract PresetUpdate findPresetUpdateByUserId(String userId, String favType) throws PortalBizException;


    /**
     * 描述：创建用户更新模型. <br>
     * 
     * @param presetUpdate
     *            presetUpdate
     * 
     * @return PresetUpdate PresetUpdate
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract PresetUpdate createPresetUpdate(PresetUpdate presetUpdate) throws PortalBizException;

    /**
     * 描述：修改用户更新模型. <br>
     * 
     * @param presetUpdateRes
     *            presetUpdateRes
     * 
     * @return PresetUpdate PresetUpdate
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract PresetUpdate updatePresetUpdate(PresetUpdate presetUpdateRes) throws PortalBizException;
    
    
    /**
     * 描述：更新页面中is New标识. <br>
     * 
     * @param userId
     *            用户ID
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract void updateIsNewFlag(String userId) throws PortalBizException;

}
