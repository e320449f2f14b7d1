/*
 * Adds two CardCategory lookups to the IBaseDAO basics: one that returns a single category for one
 * type, and one that returns a list for several types.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;

import java.util.List;

public abstract interface CardCategoryDAO extends IBaseDAO<CardCategory> {

	public abstract CardCategory findCategoriesByType(String type) throws DataAccessException;

	public abstract List<CardCategory> findCategoriesByTypes(String[] types)
			throws DataAccessException;
}
