package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.dto.PresetInfoDTO;
import com.dornemex.portal.biz.module.personal.entity.PresetFav;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;

import java.util.List;
import java.util.Map;

/**
 * 
 * 描述：　初始化群组服务层.<br>
 * <br>
 */
public interface PresetService {
    /**
     * 描述：根据角色ID获取预置群组及所属页面信息。<br>
     * 
     * @param portalContext
     *            服务上下文
     * @param presetInfo
     *            预置信息从页面来
     * 
     * @return 角色ID获取预置群组及所属页面信息
     * @throws PortalBizException
     *             异常
     */
    public abstract Map<String, Object> findPresetMap(PortalContext portalContext, PresetInfoDTO presetInfo)
            throws PortalBizException;

    /**
     * 描述：查找角色和数据源策略. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param presetInfoDTO
     *            presetInfoDTO
     * 
     * @return Map<String,Object> map
     * 
     * @throws PortalBizException
     *             项目中自定义异常
     */
    public abstract Map<String, Object> findRoleAndSource(PortalContext portalContext, PresetInfoDTO presetInfoDTO)
            throws PortalBizException;

    /**
     * 描述：保存群组并复制. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param selectPreset
     *            selectPreset
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract void createPresetFav(PortalContext portalContext, PresetFav selectPreset) throws PortalBizException;

    /**
     * 描述：获得初始化群组可选的树. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param presetInfo
     *            presetInfo
     * 
     * @return String 初始化群组可选的树
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract String getTreeList(PortalContext portalContext, PresetInfoDTO presetInfo) throws PortalBizException;

    /**
     * 描述：初始化群组保存. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param selectData
     *            selectData
     * @param resetPageList
     *            resetPageList
     * 
     * @return PresetFav 初始化群组
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract PresetFav savePresetFav(PortalContext portalContext, PresetFav selectData,
            List<PresetFavPageList> resetPageList) throws PortalBizException;

    /**
     * 描述：获得初始化群组可选的树. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param map
     *            查询参数
     * @param roleId
     *            角色ID
     * 
     * @return IRowSet 初始化群组可选的树
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract IRowSet configPresetFav(PortalContext portalContext, Map<String, Object> map, String roleId)
            throws PortalBizException;

    /**
     * 描述：查找某个角色添加某种入口下的模块. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param presetFav
     *            presetFav
     * 
     * @return PresetFav presetFav
     * 
     * @throws PortalBizException
     *             异常类
     */
    public abstract PresetFav findPresetFav(PortalContext portalContext, PresetFav presetFav) throws PortalBizException;

}
