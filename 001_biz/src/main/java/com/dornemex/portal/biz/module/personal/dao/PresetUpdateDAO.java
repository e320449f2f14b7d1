package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PresetUpdate;

/**
 * 管理员预设界面更新通知数据层接口
 *
 */
public interface PresetUpdateDAO extends IBaseDAO<PresetUpdate>{
	/**
	 * 根据userId,favType查询提醒
	 * @param userId
	 * @param favType
	 * @return
	 * @throws DataAccessException 
	 */
	public PresetUpdate findPresetUpdateByUserId(String userId,String favType) throws DataAccessException;
	/**
	 * 更新界面更新提醒字段
	 * @param favType
	 * @throws DataAccessException 
	 */
	public void updateIsNewFlag(String favType) throws DataAccessException;
}
