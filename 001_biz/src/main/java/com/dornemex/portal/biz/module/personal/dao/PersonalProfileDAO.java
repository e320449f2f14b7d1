package com.dornemex.portal.biz.module.personal.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.entity.PersonalProfile;

/**
 * 个人门户（个人门户头像和背景用）数据层接口
 *
 */
public interface PersonalProfileDAO extends IBaseDAO<PersonalProfile>{
	/**
	 * 查出用户所在组织名字
	 * @param portalContext
	 * @return
	 * @throws DataAccessException
	 */
	public String findOrgDisplayNameByPosition(PortalContext portalContext)throws DataAccessException;
}
