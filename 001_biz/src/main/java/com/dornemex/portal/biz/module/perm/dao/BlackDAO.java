/*
 * Blacklist data access: beyond the base operations, it deletes a resource's entries by
 * blacklisted id and loads entries for a set of ids.
 */
package com.dornemex.portal.biz.module.perm.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.perm.entity.Black;

import java.util.List;

public interface BlackDAO extends IBaseDAO<Black> {

	void deleteBlack(String resId, String[] blackIds) throws DataAccessException;

	List<Black> findBlackListByIds(PortalContext ctx, String[] roleids) throws DataAccessException;

}
