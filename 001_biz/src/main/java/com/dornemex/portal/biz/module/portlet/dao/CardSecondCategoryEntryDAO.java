/*
 * Adds to the IBaseDAO basics for CardSecondCategoryEntry a single query that returns the entries
 * for a batch of parent ids.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategoryEntry;

import java.util.List;

public abstract interface CardSecondCategoryEntryDAO extends IBaseDAO<CardSecondCategoryEntry> {

	/**
	 * Takes an array of parent ids so that several parents are fetched in one call.
	 */
	public List<CardSecondCategoryEntry> findAllCardSecondCategoryEntryByParent(String[] parentIds)
			throws DataAccessException;
}
