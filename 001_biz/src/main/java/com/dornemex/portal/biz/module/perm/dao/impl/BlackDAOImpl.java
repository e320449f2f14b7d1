/*
 * Builds JPQL strings for blacklist rows, inlining ids as quoted literals, and runs them through
 * the base DAO's update and list helpers.
 */
package com.dornemex.portal.biz.module.perm.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.dao.BlackDAO;
import com.dornemex.portal.biz.module.perm.entity.Black;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackDAOImpl extends BaseDAOImpl<Black> implements BlackDAO {

	@Override
	public void deleteBlack(String resId, String[] blackIds) throws DataAccessException {
		// Nothing is deleted when no non-empty id remains, so an empty IN list never reaches the
		// query.
		String ids = getIdStr(blackIds);
		if (StringUtil.isEmpty(ids)) {
			return;
		}
		StringBuilder jpql = new StringBuilder(jpql_delete);
		jpql.append("(").append(ids).append(")");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("resId", resId);
		// With resId r and ids {"a", "", "o'b"}, this runs the delete ending in t.blackId in
		// ('a','o''b'), with resId bound to r.
		executeUpdate(jpql.toString(), param);
	}

	/**
	 * Joins the non-empty ids as comma-separated quoted literals, drops the leading comma, and
	 * returns null when none remain.
	 */
	private String getIdStr(String[] userIds) {
		StringBuilder sql = new StringBuilder();
		for (String id : userIds) {
			if (!StringUtil.isEmpty(id)) {
				// quotes are doubled so an id cannot end the literal
				sql.append(",'").append(id.replace("'", "''")).append("'");
			}
		}
		if (sql.length() > 0) {
			return sql.substring(1, sql.length());
		}
		return null;
	}

	private static String jpql_delete = "delete from Black t where t.resId = :resId and t.blackId in ";

	private static String jpql_findAllByIds = "select t from {entityClassName} t where t.resId in ({ids}) ";

	@Override
	public List<Black> findBlackListByIds(PortalContext ctx, String[] roleIds) throws DataAccessException {
		try {
			StringBuilder builder = new StringBuilder(100);
			// empty literal keeps the IN list valid when no ids are given
			builder.append("''");
			if (roleIds != null) {
				for (String id : roleIds) {
					builder.append(",'").append(String.valueOf(id).replace("'", "''")).append("'");
				}
			}
			// Matches rows whose resId, not blackId, is one of the given ids; merge gets the
			// entity class name and the id list for the two placeholders.
			String jpql = StringUtil.merge(jpql_findAllByIds, new String[] { getEntityClassName(), builder.toString() });
			return findList(jpql);
		} catch (DataAccessException e) {
			throw e;
		}
	}

}
