/*
 * Role data access that adds a lookup of roles by a list of ids to the base operations.
 */
package com.dornemex.portal.biz.module.perm.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.entity.Role;

import java.util.List;

public interface RoleDAO  extends IBaseDAO<Role>{
	 /**
     * 根据角色Id 查询相应的角色
     * @param ids
     * @return
     * @throws DataAccessException
     */
    List<Role> findRoleByIds(String[] ids)throws DataAccessException;
}
