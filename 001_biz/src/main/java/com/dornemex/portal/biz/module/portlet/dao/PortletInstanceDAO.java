/*
 * Adds to IBaseDAO for PortletInstance a batch delete keyed by PagePersonalExt, lookups by page
 * ids, definition ids and instance ids, and a template id update.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.page.entity.PagePersonalExt;
import com.dornemex.portal.biz.module.portlet.entity.PortletInstance;

import java.util.List;

public abstract interface PortletInstanceDAO extends IBaseDAO<PortletInstance> {

	/**
	 * Returns an int, but what that value means is left to the implementation.
	 */
	public abstract int fullDeleteBatch(List<PagePersonalExt> pageExts) throws DataAccessException;

	public abstract List<PortletInstance> findPltInsListByPageIds(String[] pageIds)
			throws DataAccessException;

	public abstract List<PortletInstance> findPltInstanceByDefIds(String[] defIds)
			throws DataAccessException;

	public abstract List<PortletInstance> findPltInstanceByIds(String[] ids)
			throws DataAccessException;

	/**
	 * Takes the new template id first and the old one second, in the same order as
	 * PortletDefinitionDAO.updateTmplIdByTmpilId.
	 */
	public abstract void updateInstanceTmplId(PortalContext ctx, String newTmplId,
			String oldTmplId) throws DataAccessException;

}
