/*
 * Fetches second-category entries whose parent is in a given list, sorted by parent and then by
 * order, by splicing the parent values into a JPQL IN clause.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.CardSecondCategoryEntryDAO;
import com.dornemex.portal.biz.module.portlet.entity.CardSecondCategoryEntry;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class CardSecondCategoryEntryDAOImpl extends BaseDAOImpl<CardSecondCategoryEntry> implements CardSecondCategoryEntryDAO {

	
	@Override
	public List<CardSecondCategoryEntry> findAllCardSecondCategoryEntryByParent(
			String[] parents) throws DataAccessException {
		String sql="SELECT t FROM {entityClassName} t WHERE t.parent IN ({parents})  order by parent,order asc";
		StringBuilder sb = new StringBuilder();
		for(String s:parents){
			// Each parent is wrapped in single quotes as given, so {"a","b"} yields 'a','b' once
			// the trailing comma is removed.
			sb.append("'").append(s).append("'").append(",");
		}
		// An empty parents array leaves nothing to delete, and this call throws
		// StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		 sql = StringUtil.merge(sql, new String[] {getEntityClassName(),sb.toString()});
		return findList(sql,new Object[]{});
	}

}
