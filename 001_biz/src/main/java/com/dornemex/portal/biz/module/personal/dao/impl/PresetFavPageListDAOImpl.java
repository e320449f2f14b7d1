/*
 * Removes every page entry of one preset favourite list with a single JPQL bulk delete and returns
 * the row count the update reports.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.PresetFavPageListDAO;
import com.dornemex.portal.biz.module.personal.entity.PresetFavPageList;
import com.dornemex.portal.common.util.StringUtil;

public class PresetFavPageListDAOImpl extends BaseDAOImpl<PresetFavPageList>
		implements PresetFavPageListDAO {

	@Override
	public int deletePresetFavPageList(PortalContext portalContext,String favId)
			throws DataAccessException {
			String sql = "delete from {entityClassName} t where t.pFId ='{pFId}'";
			// The entity name and the quote-escaped list id fill the two placeholders; an id such
			// as a'b is sent as a''b.
			String jpql = StringUtil.merge(sql,new String[] {this.getEntityClassName(),escapeLiteral(favId)});
			return this.executeUpdate(jpql);
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
