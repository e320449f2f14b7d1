/*
 * Declares create, delete-by-id, update and per-user lookup operations on SpaceDefault records,
 * each able to throw DataAccessException.
 */
package com.dornemex.portal.biz.module.frame.service;

import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.frame.entity.SpaceDefault;

import java.util.List;

public interface SpaceDefaultService {
	/**
	 * 根据传递进来的信息，创建一条SpaceDefault信息
	 * @param spaceDefault 
	 */
	public void addSpace(SpaceDefault spaceDefault)throws DataAccessException;
	
	/**
	 * 根据传递进来的id来删除一条SpaceDefault信息
	 * @param id 
	 */
	public void deleteById(String id)throws DataAccessException;
	
	/**
	 * 根据传递进来的SpaceDefault来修改一条SpaceDefault信息
	 * @param spaceDefault 
	 */
	public void UpdateSpace(SpaceDefault spaceDefault)throws DataAccessException;
	
	/**
	 * 根据传递进来的userId来查询对应的SpaceDefault对象
	 * @param userId
	 * @return 
	 */
	public SpaceDefault findSpaceByUserId(String userId)throws DataAccessException;
	
	/**
	 * Returns a list for the user, unlike findSpaceByUserId, which returns a single SpaceDefault.
	 */
	public List<SpaceDefault> findSpacesByUserId(String usrId)throws DataAccessException;
}
