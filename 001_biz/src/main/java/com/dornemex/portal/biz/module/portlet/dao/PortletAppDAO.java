/*
 * Adds two PortletApp operations to IBaseDAO: a status update that returns a PortletApp, and a
 * paged search.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.entity.PortletApp;

public abstract interface PortletAppDAO extends IBaseDAO<PortletApp> {

	public PortletApp updateStatus(PortletApp portletApp) throws DataAccessException;

	/**
	 * Takes a PortletApp as the search criteria together with the paging parameters.
	 */
	public PagingResult<PortletApp> findPortletApp(PortletApp portletApp, PagingParam pagingParam)
			throws DataAccessException;

}
