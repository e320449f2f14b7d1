/*
 * Data access for role-to-user links, deleting either chosen users from a role or every user of a
 * role.
 */
package com.dornemex.portal.biz.module.perm.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.entity.RefRoleUser;

public interface RefRoleUserDAO extends IBaseDAO<RefRoleUser> {
	void deleteRefRoleUser(String roleId, String[] userIds) throws DataAccessException;

	/**
	 * 根据roleId 删除指定角色下的所有用户。
	 * 
	 * @param roleId
	 * @throws DataAccessException
	 */
	void deleteRefRoleUserByRoleId(String roleId) throws DataAccessException;
}
