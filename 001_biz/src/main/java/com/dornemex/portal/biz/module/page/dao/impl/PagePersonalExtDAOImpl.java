/*
 * Looks up and deletes PagePersonalExt records by page: for a single page id, for a list of Page
 * objects, or for one page across several users. Multi-value lookups put ids into quoted IN lists,
 * built either by transPageList2Str or inline, and these lists always start with '' so they are
 * never empty.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dao.PagePersonalExtDAO;
import com.dornemex.portal.biz.module.page.entity.Page;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagePersonalExtDAOImpl extends BaseDAOImpl<PagePersonalExt> implements PagePersonalExtDAO {
	private static String jpql_deleteByPageId = "delete from PagePersonalExt t where t.pageId = :pageId";
	private static String jpql_findByPageList = "select t from PagePersonalExt t where t.pageId in ({pageIds})";
	private static String jpql_deleteByPageList = "delete from PagePersonalExt t where t.pageId in ({pageIds})";
	/**
	 * The template holds a quoted page id slot and an IN list slot, filled in that order.
	 */
	private static String jpql_findPageExtList4User = "SELECT t FROM PagePersonalExt t WHERE t.pageId ='{pageId}' AND t.userId IN ({userIds})";

	@Override
	public int deleteByPageId(String pageId) throws DataAccessException {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("pageId", pageId);
		return executeUpdate(jpql_deleteByPageId,param);
	}

	@Override
	public List<PagePersonalExt> findByPageList(List<Page> pages) throws DataAccessException {
		String ids = transPageList2Str(pages);
		String jpql = StringUtil.merge(jpql_findByPageList, ids);
		return findList(jpql);
	}

	private String transPageList2Str(List<Page> pages) {
		// Two pages with ids x and y give '','x','y', and an empty page list gives just ''.
		StringBuilder str = new StringBuilder("''");
		for (Page page : pages) {
			str.append(",'").append(escapeLiteral(page.getId())).append("'");
		}
		return str.toString();
	}

	/**
	 * Doubles single quotes, so an id such as a'b is emitted as a''b inside its literal.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * This uses the same id list as findByPageList, so both methods affect exactly the same pages.
	 */
	@Override
	public int deleteByPageList(List<Page> pages) throws DataAccessException {
		String ids = transPageList2Str(pages);
		String jpql = StringUtil.merge(jpql_deleteByPageList, ids);
		return executeUpdate(jpql);
	}


	@Override
	public List<PagePersonalExt> findPageExtList4User(String pageId, String[] userIds) throws DataAccessException {
		try {
			StringBuilder builder4UserId = new StringBuilder(100);
			builder4UserId.append("''");
			// A null userIds leaves the list as '', giving IN ('') for the user condition.
			if (userIds != null) {
				for (String id : userIds) {
					builder4UserId.append(",'").append(escapeLiteral(id)).append("'");
				}
			}

			String jpql = StringUtil.merge(jpql_findPageExtList4User, escapeLiteral(pageId), builder4UserId.toString());

			return findList(jpql);
		} catch (Exception ex) {
			// Failures are logged and rethrown as a DataAccessException built from the original
			// cause.
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}


}
