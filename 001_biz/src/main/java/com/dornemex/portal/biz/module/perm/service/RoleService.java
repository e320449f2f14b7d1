/*
 * Declares role maintenance and the membership around roles: CRUD and paging of roles, adding and
 * removing user and group members, a black list per role, and lookups from users or orgs back to
 * their role links. Every method takes the caller's PortalContext and reports failures as
 * PortalBizException, a few also as DataAccessException.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.common.enums.PermBlackTypeEnum;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.RefRoleGroup;
import com.dornemex.portal.biz.module.perm.entity.RefRoleUser;
import com.dornemex.portal.biz.module.perm.entity.Role;

import java.util.List;
import java.util.Map;

/**
 * 门户角色及其用户、组织成员和黑名单
 */
public interface RoleService {

	/**
	 * Returns a Role, so callers should use the returned object rather than the argument.
	 */
	Role createRole(PortalContext ctx, Role role) throws PortalBizException;

	Role updateRole(PortalContext ctx, Role role) throws PortalBizException;

	void deleteRoleById(PortalContext ctx, String roleId) throws PortalBizException;

	/**
	 * The name filter is passed next to pagingParam; the result is a PagingResult of whole Role
	 * entities.
	 */
	PagingResult<Role> findRoleList(PortalContext ctx, PagingParam pagingParam, String name) throws PortalBizException;

	Role findRoleById(PortalContext ctx, String roleId) throws PortalBizException;

	/** userList、groupList */
	Map<String, Object> findRoleMember(PortalContext ctx, String roleId) throws PortalBizException;

	List<UserDTO> getRefUserList(PortalContext ctx, String roleId) throws DataAccessException, PortalBizException;

	/**
	 * Takes a role id and an array of user ids, so one call adds several members;
	 * deleteRefRoleUser has the same shape.
	 */
	void createRefRoleUser(PortalContext ctx, String roleId, String[] userIds) throws PortalBizException;

	void deleteRefRoleUser(PortalContext ctx, String roleId, String[] userIds) throws PortalBizException;

	/**
	 * Same shape as the user methods, with group ids in place of user ids.
	 */
	void createRefRoleGroup(PortalContext ctx, String roleId, String[] groupIds) throws PortalBizException;

	void deleteRefRoleGroup(PortalContext ctx, String roleId, String[] groupIds) throws PortalBizException;

	/** userList、groupList */
	Map<String, Object> findBlackList(PortalContext ctx, String roleId) throws PortalBizException;

	/**
	 * blackType tells which kind of id blackIds holds, but deleteBlack takes no type, so removal
	 * works on ids alone.
	 */
	void createBlack(PortalContext ctx, String roleId, String[] blackIds, PermBlackTypeEnum blackType)
			throws PortalBizException;

	void deleteBlack(PortalContext ctx, String roleId, String[] blackIds) throws PortalBizException;

	/**
	 * Takes an array of role ids and returns a list, with no promise of one entry per id.
	 */
	List<Role> findRoleByIds(PortalContext ctx, String[] ids) throws PortalBizException;

	/**
	 * Returns the link rows (RefRoleUser), not Role entities, so callers resolve role ids
	 * themselves, for example through findRoleByIds.
	 */
	List<RefRoleUser> findRoleByUserId(PortalContext ctx, String userId) throws PortalBizException;

	/**
	 * Also returns link rows, here RefRoleGroup, for several org ids at once.
	 */
	List<RefRoleGroup> findRoleByOrgIds(PortalContext ctx, String[] ids) throws PortalBizException;
}
