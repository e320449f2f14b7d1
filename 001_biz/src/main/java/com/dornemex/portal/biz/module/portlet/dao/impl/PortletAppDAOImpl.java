/*
 * Saves changes to portlet apps and fetches them a page at a time through the inherited paged
 * query, with no extra filters.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.PortletAppDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;

public class PortletAppDAOImpl extends BaseDAOImpl<PortletApp> implements
		PortletAppDAO {

	public PortletApp updateStatus(PortletApp app) throws DataAccessException {
		try {
			// Merges the whole entity, not just its status, and returns the merged instance; any
			// failure is rethrown as DataAccessException.
			return em.merge(app);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	public PagingResult<PortletApp> findPortletApp(PortletApp portletApp,
			PagingParam pagingParam) throws DataAccessException {
		try {
			return findList(portletApp, pagingParam, new Filter[] {
					});
		} catch (DataAccessException e) {
			// A query failure yields null here, so callers must check for null rather than catch
			// an exception.
			return null;
		}

	}

}
