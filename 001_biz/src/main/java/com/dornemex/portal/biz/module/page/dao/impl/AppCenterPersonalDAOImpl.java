/*
 * Reads and deletes a user's personal navigation-tree records of type AppCenterPersonal through
 * the inherited JPQL helpers. The lookup builds its query from quoted literals, with escapeLiteral
 * doubling single quotes, while the delete binds the user id as a named parameter.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dao.AppCenterPersonalDAO;
import com.dornemex.portal.biz.module.page.entity.AppCenterPersonal;
import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCenterPersonalDAOImpl extends BaseDAOImpl<AppCenterPersonal> implements AppCenterPersonalDAO {

	/**
	 * 查询个人的导航树
	 */
	@Override
	public List<AppCenterPersonal> findPagesByUserIdAndLevel(String userID, int nodeLevel) throws DataAccessException {
		try {
			// Both values end up inside quoted literals, so for user u1 at level 2 the condition
			// reads t.userId='u1' and t.nodeLevel='2'.
			String sql = "SELECT t FROM {entityClassName} t WHERE t.userId='" + escapeLiteral(userID) + "' and t.nodeLevel='"
					+ nodeLevel + "'";

			String jpql = StringUtil.merge(sql, getEntityClassName());

			return findList(jpql);
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
			throw new DataAccessException(ex.getCause());
		}
	}

	/**
	 * 删除个人的导航树
	 */
	@Override
	public void deleteByUserID(String userID) {
		try {
			String sql = "delete from {entityClassName} t where t.userId = :userId";
			String jpql_deleteByParent = StringUtil.merge(sql, getEntityClassName());
			Map<String, Object> param = new HashMap<String, Object>();
			param.put("userId", userID);
			executeUpdate(jpql_deleteByParent, param);
		} catch (DataAccessException e) {
			// The failure is printed and not rethrown, so the method returns normally whether or
			// not any rows were removed.
			e.printStackTrace();
		}
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
