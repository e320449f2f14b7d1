package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;

/**
 * 预设收藏列表数据层接口
 *
 */
public interface PresetFavPageListDAO extends IBaseDAO<PresetFavPageList> {
	/**
	 * 删除预设收藏列表
	 * @param portalContext
	 * @param favId
	 * @return
	 * @throws DataAccessException 
	 */
	public int deletePresetFavPageList(PortalContext portalContext,String favId) throws DataAccessException;
}
