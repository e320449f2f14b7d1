/*
 * Declares how resource grants are created, read and removed. A PermRefRes instance serves as the
 * key throughout: creation takes it with arrays of ids to add and remove, and the read and delete
 * methods take it to pick the resource whose grants are meant.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;
import com.dornemex.portal.biz.module.perm.dto.UserDTO;
import com.dornemex.portal.biz.module.perm.entity.PermRefRes;
import com.dornemex.portal.biz.module.perm.entity.Role;

import java.util.List;
import java.util.Map;

/**
 * 资源授权的维护与查询
 */
public interface PermRefResService {

	/**
	 * The names permIds and delIds match the keys of the Map that
	 * GroupService.matchSelectAndSaveOrg returns, though that Map holds strings and this method
	 * takes arrays.
	 */
	List<PermRefRes> batchCreatePermRefRes(PortalContext ctx, PermRefRes perm, String[] permIds, String[] delIds)
			throws PortalBizException;

	/** roleList、userList、groupList、easRoleList */
	Map<String, Object> findAuthorizeByPageId(PortalContext ctx, PermRefRes perm) throws PortalBizException;

	/**
	 * This lookup and the next two return one holder kind each (users, roles, groups) and may
	 * throw DataAccessException as well as PortalBizException.
	 */
	List<UserDTO> getPermUserList(PortalContext ctx, PermRefRes perm) throws DataAccessException, PortalBizException;

	List<Role> getPermRoleList(PortalContext ctx, PermRefRes perm) throws DataAccessException, PortalBizException;

	List<GroupDTO> getPermGroupList(PortalContext ctx, PermRefRes perm) throws DataAccessException, PortalBizException;

	void delPermRefRes(PortalContext ctx, PermRefRes perm) throws PortalBizException;

	/**
	 * Takes the same PermRefRes argument as delPermRefRes.
	 */
	void delPermRefResAll(PortalContext ctx, PermRefRes perm) throws PortalBizException;
}
