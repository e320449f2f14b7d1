/*
 * Manages preset favourite-page lists. Saving replaces a preset's stored pages by deleting them
 * and then inserting the given list, all inside the class-level transaction. Reading goes through
 * AddedPageListDAO and returns AddedPageDTO rows for one preset. DAO failures become
 * PortalBizException, with the message text on save and code "308" on read.
 */
package com.dornemex.portal.biz.module.personal.service.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.personal.dao.AddedPageListDAO;
import com.dornemex.portal.biz.module.personal.dao.PresetFavPageListDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;
import com.dornemex.portal.biz.module.personal.service.PresetFavPageListService;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor=BizException.class)
public class PresetFavPageListServiceImpl implements PresetFavPageListService {

	private final Logger logger = LoggerFactory.getLogger(getClass()); 
	private PresetFavPageListDAO presetFavPageListDAO;
	private AddedPageListDAO addedPageListDAO;

	@Override
	public void savePresetFavPageList(PortalContext ctx, String pid,
			List<PresetFavPageList> pageList) throws PortalBizException {
		try {
			// The delete has to come first; inserting without it would add the new pages alongside
			// the old ones for this pid.
			presetFavPageListDAO.deletePresetFavPageList(ctx, pid);
			presetFavPageListDAO.create(pageList);
		} catch (DataAccessException e) {
			// The exception is logged here because the one thrown next carries only its message,
			// not the exception as cause.
			logger.error(e.getMessage());
			throw new PortalBizException(e.getMessage());
		}
	}

	@Override
	public List<AddedPageDTO> findPresetFavPageList(PortalContext ctx,
			String presetId) throws PortalBizException {
		try{
			// Reads through the added-page DAO rather than presetFavPageListDAO, so results come
			// back as AddedPageDTO instead of PresetFavPageList.
			return addedPageListDAO.findPresetFavPageList(ctx, presetId);
		}catch(DataAccessException ex){
			throw new PortalBizException("308",ex);
		}
	}
	/**
	 * The DAO setters are the only way the collaborators get set; both must be called before any
	 * service method runs.
	 */
	public void setPresetFavPageListDAO(PresetFavPageListDAO presetFavPageListDAO) {
		this.presetFavPageListDAO = presetFavPageListDAO;
	}

	public void setAddedPageListDAO(AddedPageListDAO addedPageListDAO) {
		this.addedPageListDAO = addedPageListDAO;
	}

}
