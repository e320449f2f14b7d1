/*
 * Spring service that creates, deletes, updates and looks up SpaceDefault records by user id
 * through an autowired DAO, passing DAO errors straight to callers as DataAccessException.
 */
package com.dornemex.portal.biz.module.frame.service.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.frame.dao.SpaceDefaultDAO;
import com.dornemex.portal.biz.module.frame.entity.SpaceDefault;
import com.dornemex.portal.biz.module.frame.service.SpaceDefaultService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Rollback is declared for BizException across every method of the service.
 */
@Transactional( rollbackFor = { BizException.class } )
@Service
public class SpaceDefaultServiceImpl implements SpaceDefaultService {

	@Autowired
	private SpaceDefaultDAO spaceDefaultDAO;

	@Override
	public void addSpace(SpaceDefault spaceDefault) throws DataAccessException {
		spaceDefaultDAO.create(spaceDefault);
	}


	@Override
	public void deleteById(String id) throws DataAccessException {
		spaceDefaultDAO.deleteById(id);
	}

	@Override
	public void UpdateSpace(SpaceDefault spaceDefault) throws DataAccessException {
		// Loads the stored record and copies only a non-null spaceId onto it; other stored fields
		// stay as they are, and a null spaceId leaves the stored one unchanged.
		SpaceDefault sd = spaceDefaultDAO.findById(spaceDefault.getId());
		if(spaceDefault.getSpaceId()!=null){
			sd.setSpaceId(spaceDefault.getSpaceId());
		}
		spaceDefaultDAO.update(sd);
	}

	@Override
	public SpaceDefault findSpaceByUserId(String userId)
			throws DataAccessException {
		// Single-record lookup; findSpacesByUserId below uses the same userId filter to return
		// every match.
		return this.spaceDefaultDAO.findObject(new Filter[] { new FieldFilter("userId", "=", userId)});
	}

	@Override
	public List<SpaceDefault> findSpacesByUserId(String userId)
			throws DataAccessException {
		return this.spaceDefaultDAO.findList(new Filter[] { new FieldFilter("userId", "=", userId)});
	}

}
