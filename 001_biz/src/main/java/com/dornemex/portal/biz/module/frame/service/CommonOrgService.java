/*
 * Declares the contract for a per-user record of frequently visited organizations. It covers
 * lookups by user and by user plus org, recording a visit, deleting by record ids, and a split
 * view of the org ids. Every method can throw DataAccessException, and the two user-wide reads
 * also take a BOS Context to run their queries.
 */
package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.frame.entity.CommonOrg;
import com.dornemex.portal.biz.module.perm.dto.GroupDTO;

import java.util.HashMap;
import java.util.List;

public interface CommonOrgService {
	/**
	 * 根据传递进来的userId来查询对应CommonOrg对象
	 */
	public List<GroupDTO> findCommonOrgByUserId(Context ctx,String userId) throws DataAccessException;
	
	/**
	 * 根据传递进来的userId和OrgId来查询对应CommonOrg对象
	 */
	public CommonOrg findCommonOrgByUserIdOrgId(String userId, String orgId)throws DataAccessException;
	
	
	/**
	 * 保存经常访问组织
	 * @param userId
	 * @param orgId
	 */
	public void saveCommonOrg(String userId,String orgId)throws DataAccessException;
	
	
	/**
	 * 根据传递过来的id数组来删除数据
	 * @param ids 
	 */
	public void deleteCommonOrg(String userId, String[] ids)throws DataAccessException;
	
	/**
	 * 根据传递进来的userId来查询对应orgId
	 * @param userId
	 * @return 
	 */
	public HashMap<String, Object> findCommonOrgIdsByUserId(Context ctx,String userId)throws DataAccessException;
}
