package com.dornemex.portal.biz.module.personal.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;

import java.util.List;

/**
 * Page lists are grouped by the preset group id given as presetFavId.
 */
public interface PresetFavPageListService {
    /**
     * 描述：预置页面保存. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param presetFavId
     *            presetFavId
     * @param resetPageList
     *            resetPageList
     * 
     * @throws PortalBizException
     *             PortalBizException
     */
    public void savePresetFavPageList(PortalContext portalContext, String presetFavId,
            List<PresetFavPageList> resetPageList) throws PortalBizException;

    /**
     * 描述：初始化更新时的预置页面查找. <br>
     * 
     * @param portalContext
     *            portalContext
     * @param presetFavId
     *            presetFavId
     * 
     * @return List<AddedPageDTO> 获得初始化群组中的DTO
     * 
     * @throws PortalBizException
     *             PortalBizException
     */
    List<AddedPageDTO> findPresetFavPageList(PortalContext portalContext, String presetFavId)
            throws PortalBizException;
}
