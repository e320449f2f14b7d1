/*
 * Tracks, per user and fav type, whether preset favorites must be applied again for that user.
 * Each method makes one DAO call. Failures are logged and rethrown as PortalBizException carrying
 * only the message. PresetServiceImpl reads, creates and clears these records in configPresetFav,
 * and raises flags through updateIsNewFlag after saving new menus for all users.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.dao.PresetUpdateDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetUpdate;
import com.dornemex.portal.biz.module.personal.service.PresetUpdateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PresetUpdateServiceImpl implements PresetUpdateService {
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * Set through setPresetUpdateDAO. Every method dereferences it, so it must be wired before the
	 * first call.
	 */
	private PresetUpdateDAO presetUpdateDAO;

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.module.personal.service.PresetUpdateService#findPresetUpdateByUserId(java.lang.String, java.lang.String)
	 */
	@Override
	public PresetUpdate findPresetUpdateByUserId(String userId, String favType)
			throws PortalBizException {
		try {
			// A missing record is passed back as the DAO returns it. PresetServiceImpl treats null
			// as a user who has never had presets applied.
			return presetUpdateDAO.findPresetUpdateByUserId(userId, favType);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.module.personal.service.PresetUpdateService#createPresetUpdate(com.dornemex.portal.biz.module.personal.entity.PresetUpdate)
	 */
	@Override
	public PresetUpdate createPresetUpdate(PresetUpdate pu)
			throws PortalBizException {
		try {
			return presetUpdateDAO.create(pu);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.module.personal.service.PresetUpdateService#updatePresetUpdate(com.dornemex.portal.biz.module.personal.entity.PresetUpdate)
	 */
	@Override
	public PresetUpdate updatePresetUpdate(PresetUpdate pu)
			throws PortalBizException {
		try {
			return presetUpdateDAO.update(pu);
		} catch (DataAccessException e) {
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.dornemex.portal.biz.module.personal.service.PresetUpdateService#updateIsNewFlag(java.lang.String)
	 */
	@Override
	public void updateIsNewFlag(String favType) throws PortalBizException {
		try {
			// Unlike the other methods, this one catches every Exception, so runtime errors from
			// the bulk flag update are also rethrown as PortalBizException.
			presetUpdateDAO.updateIsNewFlag(favType);
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	public void setPresetUpdateDAO(PresetUpdateDAO presetUpdateDAO) {
		this.presetUpdateDAO = presetUpdateDAO;
	}
	
}
