/*
 * Data access for AppCenterPersonal records. It inherits the IBaseDAO operations and adds a
 * per-user lookup filtered by an integer pageRange and a delete of all records for a user id.
 */
package com.dornemex.portal.biz.module.page.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;

import java.util.List;

public interface AppCenterPersonalDAO extends IBaseDAO<AppCenterPersonal> {
	/**
	 * 查询个人应用中心
	 * @param userId
	 * @param pageRange
	 * @return
	 * @throws DataAccessException
	 */
	List<AppCenterPersonal> findPagesByUserIdAndLevel(String userId,int pageRange) throws DataAccessException;
	
	/**
	 * 删除个人应用中心记录
	 * @param userId
	 */
	public void deleteByUserID(String userId);

}
