/*
 * Adds batch lookup and batch delete of PortletRuntimePreferences by portlet instance ids to
 * IBaseDAO.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.entity.PortletRuntimePreferences;

import java.util.List;

public abstract interface PortletRuntimePreferencesDAO extends IBaseDAO<PortletRuntimePreferences> {

	public abstract List<PortletRuntimePreferences> findRuntimeListByInsId(String[] insIds)
			throws DataAccessException;

	/**
	 * Takes the same array of instance ids as findRuntimeListByInsId.
	 */
	public abstract int deleteByInsIds(String[] insIds) throws DataAccessException;
}
