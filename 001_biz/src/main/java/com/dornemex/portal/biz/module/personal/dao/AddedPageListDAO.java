package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;

import java.util.List;

/**
 * 已添加页面列表数据层接口
 *
 */
public interface AddedPageListDAO extends IBaseDAO<AddedPageDTO> {
	/**
	 * 查询用户关注列表
	 * @param portalContext
	 * @param addedPageId
	 * @return
	 * @throws DataAccessException 
	 */
	public List<AddedPageDTO> findPresetFavPageList(PortalContext portalContext,String addedPageId) throws DataAccessException;
}
