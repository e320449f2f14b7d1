/*
 * Data access for role-to-permission-group links: removes a role's links to chosen groups or all
 * of its links, and finds the link rows that point at given groups rather than the roles
 * themselves.
 */
package com.dornemex.portal.biz.module.perm.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.entity.RefRoleGroup;

import java.util.List;

public interface RefRoleGroupDAO  extends IBaseDAO<RefRoleGroup>{
	/**
     * 批量删除指定条件的记录，删除角色--权限组织的关系
     */
	void deleteRefRoleGroup(String roleId, String[] groupIds)
	        throws DataAccessException;
	/**
     * 删除指定roleId 的所有记录
     */
	void deleteRefRoleGroupByRoleId(String roleId) throws DataAccessException;
    /**
     * 根据权限部门查询相关角色的信息
     * @param orgIds
     * @return
     * @throws DataAccessException
     */
    List<RefRoleGroup> findRoleByOrgIds(String[] orgIds) throws DataAccessException;
}
