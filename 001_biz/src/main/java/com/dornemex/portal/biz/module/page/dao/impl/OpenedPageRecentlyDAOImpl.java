/*
 * Reads a user's recently opened pages from the T_JP_OpenedPageRecently table with parameterized
 * SQL run through DbUtil under the supplied Context. One method lists page ids newest first, and
 * the other looks up the record id for one user and page pair.
 */
package com.dornemex.portal.biz.module.page.dao.impl;

import com.dornemex.bos.BOSException;
import com.dornemex.bos.Context;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.dao.OpenedPageRecentlyDAO;
import com.dornemex.portal.biz.module.page.entity.OpenedPageRecently;

import java.sql.SQLException;

public class OpenedPageRecentlyDAOImpl extends BaseDAOImpl<OpenedPageRecently> implements OpenedPageRecentlyDAO {

	@Override
	public String[] findPageIdArray(Context context, String userId) throws DataAccessException, BOSException,
			SQLException {
		// Sorting by FLastUpdateTime descending puts the most recently touched page first, so
		// three rows give a three-element array in that order.
		String sql = "select FPageIdRecently from T_JP_OpenedPageRecently where FuserId = ?"
				+ "  order by FLastUpdateTime desc";
		IRowSet dataSet = DbUtil.executeQuery(context, sql.toString(), new Object[] { userId });
		// This array stays empty when the query yields null or no rows, so callers never receive
		// null.
		String[] pageIdArray = new String[0];
		if (dataSet != null && dataSet.size() != 0) {
			pageIdArray = new String[dataSet.size()];
			int count = 0;
			while (dataSet.next()) {
				String pageId = dataSet.getString("FPageIdRecently");
				pageIdArray[count++] = pageId;
			}
			return pageIdArray;
		} else {
			return pageIdArray;
		}
	}

	@Override
	public String findPageIdByUserId(Context context, String userId, String pageId) throws DataAccessException,
			BOSException, SQLException {
		String sql = "select Fid from T_JP_OpenedPageRecently where FuserId = ? and FPageIdRecently = ?";
		String[] param = { userId, pageId };
		IRowSet dataSet = DbUtil.executeQuery(context, sql, param);
		// Only the first matching row's Fid is returned, and null means there is no record for
		// that pair.
		if (dataSet != null && dataSet.size() != 0) {
			if (dataSet.next()) {
				return dataSet.getString("Fid");
			} else {
				return null;
			}

		} else {
			return null;
		}
	}
}
