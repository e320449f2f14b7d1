/*
 * Looks up card second-level category entries by parent ids through the injected
 * CardSecondCategoryEntryDAO. It runs in a transaction that rolls back on BizException and wraps
 * data-access failures as PortalBizException code "300" with the original cause.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dao.CardSecondCategoryEntryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategoryEntry;
import com.dornemex.portal.biz.module.portlet.service.CardSecondCategoryEntryService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 描述：名片二级分类的实现类
 * 		<br>@module Portal 
 * @description: CardSecondCategoryEntryServiceImpl.java
 */
@Transactional(rollbackFor={BizException.class})
public class CardSecondCategoryEntryServiceImpl implements
		CardSecondCategoryEntryService {

	// Injected through the setter below and read through its getter; it must be set before
	// findCardSecondCategoryEntryByParent is called.
	private CardSecondCategoryEntryDAO cardSecondCategoryEntryDAO;

	@Override
	public List<CardSecondCategoryEntry> findCardSecondCategoryEntryByParent(String[] parent)
			throws PortalBizException {
		try{
			// The parent array goes to the DAO unchanged; no empty or null check happens here.
			return getCardSecondCategoryEntryDAO().findAllCardSecondCategoryEntryByParent(parent);
		}catch(DataAccessException e){
			throw new PortalBizException("300", e);
		}

	}

	/**
	 * @return the cardSecondCategoryEntryDAO
	 */
	public CardSecondCategoryEntryDAO getCardSecondCategoryEntryDAO() {
		return cardSecondCategoryEntryDAO;
	}

	/**
	 * @param cardSecondCategoryEntryDAO the cardSecondCategoryEntryDAO to set
	 */
	public void setCardSecondCategoryEntryDAO(
			CardSecondCategoryEntryDAO cardSecondCategoryEntryDAO) {
		this.cardSecondCategoryEntryDAO = cardSecondCategoryEntryDAO;
	}

}
