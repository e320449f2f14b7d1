/*
 * Reads card categories through the injected CardCategoryDAO and turns every DataAccessException
 * into a PortalBizException that carries the cause. It can return the full list ordered by the
 * order field, one category by type, or several categories from a comma-separated type string. The
 * id lookup returns null without touching the DAO.
 */
package com.dornemex.portal.biz.module.portlet.service.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.impl.OrderFilter;
import com.dornemex.portal.biz.common.exception.BizException;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.portlet.dao.CardCategoryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;
import com.dornemex.portal.biz.module.portlet.service.CardCategoryService;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 类别服务实现类
 */
@Transactional(rollbackFor = { BizException.class })
public class CardCategoryServiceImpl implements CardCategoryService {

	// Injected through the setter below; each DAO-backed method uses it without a null check, so
	// it must be set before any call.
	private CardCategoryDAO cardCategoryDAO;

	@Override
	public List<CardCategory> findAllCardCategory() throws PortalBizException {
		try {
			// A single OrderFilter with no field criteria returns all rows sorted ascending by the
			// order property.
			return cardCategoryDAO.findList(new Filter[] { new OrderFilter(
					"order", OrderEnum.ASC) });
		} catch (DataAccessException e) {
			throw new PortalBizException("findAllCardCategory error", e);
		}
	}

	/**
	 * @return the cardCategoryDAO
	 */
	public CardCategoryDAO getCardCategoryDAO() {
		return cardCategoryDAO;
	}

	/**
	 * @param cardCategoryDAO
	 *            the cardCategoryDAO to set
	 */
	public void setCardCategoryDAO(CardCategoryDAO cardCategoryDAO) {
		this.cardCategoryDAO = cardCategoryDAO;
	}

	@Override
	public CardCategory findCategoryById(CardCategory category)
			throws PortalBizException {
		return null;
	}

	@Override
	public CardCategory findCategoriesByType(String type)
			throws PortalBizException {
		try {
			return cardCategoryDAO.findCategoriesByType(type);
		} catch (DataAccessException e) {
			throw new PortalBizException("findAllCardCategory error", e);
		}
	}

	@Override
	public List<CardCategory> findCategoriesByTypes(String type)
			throws PortalBizException {
		// Splits on commas without trimming, so "a, b" yields "a" and " b", and an empty string
		// yields one empty element.
		String[] typeList = type.split(",");
		try {
			return cardCategoryDAO.findCategoriesByTypes(typeList);
		} catch (DataAccessException e) {
			throw new PortalBizException("findAllCardCategory error", e);
		}
	}
}
