/*
 * Adds one paged PortletTheme search to IBaseDAO, with an example theme as the criteria.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;

public abstract interface PortletThemeDAO extends IBaseDAO<PortletTheme> {

	/**
	 * Filters are varargs, so callers may pass none.
	 */
	public abstract PagingResult findPortletTheme(PortletTheme theme, int pageNo, int pageSize,
			Filter... filters);
}
