/*
 * Pages through PortletTheme rows that match an example entity and filters, always sorted by
 * displayName in descending order. A data access failure is swallowed and reaches the caller only
 * as null.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.PortletThemeDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;

public class PortletThemeDAOImpl extends BaseDAOImpl<PortletTheme> implements PortletThemeDAO {

	@Override
	public PagingResult findPortletTheme(PortletTheme portletTheme, int pageNo, int pageSize, Filter... filters) {
	    PagingParam pagingParam = new PagingParam();
        pagingParam.setPageNo(pageNo);
        pagingParam.setPageSize(pageSize);
        // The sort is fixed here; callers choose the page number and size but not the order.
        pagingParam.setOrder(OrderEnum.DESC);
        pagingParam.setSortField("displayName");
        try {
            return findList(portletTheme, pagingParam, filters);
        } catch (DataAccessException e) {
        }
        return null;
	}

}
