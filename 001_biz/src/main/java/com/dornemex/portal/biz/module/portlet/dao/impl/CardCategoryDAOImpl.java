/*
 * Looks up card categories by their type column. It returns one result through an exact field
 * filter, or a list for several types through a JPQL IN query sorted by the order field ascending.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.CardCategoryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardCategory;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class CardCategoryDAOImpl extends BaseDAOImpl<CardCategory> implements CardCategoryDAO {

	@Override
	public CardCategory findCategoriesByType(String type)
			throws DataAccessException {
		return findObject(new Filter[] { new FieldFilter("type", "=", type) });
	}

	@Override
	public List<CardCategory> findCategoriesByTypes(String[] types)
			throws DataAccessException {
		String sql="SELECT t FROM {entityClassName} t WHERE t.type IN ({types})  order by t.order asc";
		StringBuilder sb = new StringBuilder();
		for(String s:types){
			// Each type is quoted and any single quote doubled before it is spliced into the query
			// text, so O'Neil becomes 'O''Neil',.
			sb.append("'").append(s.replace("'", "''")).append("'").append(",");
		}
		// Drops the trailing comma, so the array must hold at least one type; an empty array
		// leaves the builder empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		 sql = StringUtil.merge(sql, new String[] {getEntityClassName(),sb.toString()});
		return findList(sql,new Object[]{});
	}

}
