/*
 * Loads the entries of one preset favourite list, each with the page's id and name plus the name
 * of the page it came from, using one query via findList; any failure is logged and rethrown as
 * DataAccessException.
 */
package com.dornemex.portal.biz.module.personal.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.personal.dao.AddedPageListDAO;
import com.dornemex.portal.biz.module.pub.dto.AddedPageDTO;
import com.dornemex.portal.common.util.StringUtil;

import java.util.List;

@SuppressWarnings("unchecked")
public class AddedPageListDAOImpl extends BaseDAOImpl<AddedPageDTO> implements AddedPageListDAO {

	@Override
	public List<AddedPageDTO> findPresetFavPageList(
			PortalContext portalContext, String addedPageId)
			throws DataAccessException {
		try {
			// Subquery a joins each list entry to the Page in its pageid and subquery b joins the
			// same entry to the Page in its sourceId; matching on entry id pairs them, so an entry
			// lacking either page is dropped.
			String sql = "select a.id as id,a.displayname as displayName,b.displayname as sourceName from("
					+ "select p.id,p.displayname,pf.id as pid from com.dornemex.portal.biz.module.personal.entity.PresetFavPageList pf ,com.dornemex.portal.biz.module.page.entity.Page p "
					+ "where pf.pfid='{presetId}' and p.id=pf.pageid)"
					+ " as a,(select p.id,p.displayname,pf.id as pid from com.dornemex.portal.biz.module.personal.entity.PresetFavPageList pf ,com.dornemex.portal.biz.module.page.entity.Page p where pf.pfid='{presetId}' and p.id=pf.sourceId)"
					+ " as b where a.pid=b.pid";
			String presetId = escapeLiteral(addedPageId);
			// The escaped id is passed twice, once for each {presetId} placeholder.
			String jpql = StringUtil.merge(sql,new String[] {presetId,presetId});
			return this.findList(jpql);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw new DataAccessException(e.getCause());
		}
	}

	private static String escapeLiteral(String value) {
		// Doubles single quotes, so O'Neil is written into the literal as O''Neil; null stays
		// null.
		return value == null ? null : value.replace("'", "''");
	}

}
