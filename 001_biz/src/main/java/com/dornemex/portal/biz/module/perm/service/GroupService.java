/*
 * Declares the lookups behind group-based permissions: listing, searching and fetching groups,
 * finding the orgs of a user, and reading a user's grant rows. Every method takes the caller's
 * PortalContext and reports failure as PortalBizException.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;

import java.util.List;
import java.util.Map;

/**
 * 权限组织（EAS行政组织）及用户的门户资源权限
 */
public interface GroupService {

	List<GroupDTO> findGroupListByParentId(PortalContext ctx, String parentId) throws PortalBizException;

	List<GroupDTO> searchGroupListByName(PortalContext ctx, String name) throws PortalBizException;

	/**
	 * Takes an array and returns a list, so the contract does not promise one result per id or the
	 * same order as the input.
	 */
	List<GroupDTO> findGroupListByIds(PortalContext ctx, String[] groupIds) throws PortalBizException;

	/**
	 * The ftype string is passed through unchanged; this contract gives it no fixed set of values.
	 */
	List<String> findOrgIdsByUserId(PortalContext ctx, String userId, String ftype) throws PortalBizException;

	/** permIds、delIds */
	Map<String, String> matchSelectAndSaveOrg(PortalContext ctx, String selectIds, String saveIds)
			throws PortalBizException;

	/** 行：FResType, FResId, FPermType, FPermId, FPermInfo */
	IRowSet findPermIdByUserId(PortalContext ctx, String userId, String ftype) throws PortalBizException;

	/**
	 * Same parameters and IRowSet result type as findPermIdByUserId.
	 */
	IRowSet findPermIdByUserIdNoLicense(PortalContext ctx, String userId, String ftype) throws PortalBizException;
}
