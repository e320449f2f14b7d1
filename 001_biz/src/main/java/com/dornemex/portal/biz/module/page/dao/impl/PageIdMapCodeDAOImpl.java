/*
 * Deletes and lists PageIdMapCode records, the per-page tag mappings, with JPQL built from
 * templates whose placeholders are filled through StringUtil.merge.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dao.PageIdMapCodeDAO;
import com.dornemex.portal.biz.module.page.entity.PageIdMapCode;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

public class PageIdMapCodeDAOImpl extends BaseDAOImpl<PageIdMapCode> implements PageIdMapCodeDAO {
	/**
	 * 删除相关页面的标签映射信息
	 */
	@Override
	public int deletePageIdMapCodeByPageIds(String pageIds) throws DataAccessException {
		try {
			String sql = "delete FROM {entityClassName} t WHERE t.pageId IN ({pageIds}) ";
			// The comma-separated ids are split, empty pieces are skipped, and each remaining id
			// is escaped and quoted after a leading '', so input a,,b gives '','a','b'.
			String[] idList = pageIds.split(",");
			StringBuilder builder = new StringBuilder();
			builder.append("''");
			for (String id : idList) {
				if (!StringUtil.isEmpty(id)) {
					builder.append(",'").append(escapeLiteral(id)).append("'");
				}
			}
			String jpql = StringUtil.merge(sql, getEntityClassName(), builder.toString());
			return executeUpdate(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			// Any failure is logged and rethrown as a DataAccessException built from the original
			// exception's cause.
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * 获得所有页面的标签映射信息
	 */
	@Override
	public List<PageIdMapCode> findePageIdMapCodeList() throws DataAccessException {
		try {
			// Returns every mapping, newest createTime first.
			String sql = "SELECT t FROM {entityClassName} t order by createTime desc";
			String jpql = StringUtil.merge(sql, getEntityClassName());
			return findList(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * Doubles single quotes so an id stays within its quoted literal.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
