/*
 * Adds PortletCategory queries to IBaseDAO: two paged searches, a lookup by a condition string,
 * and a lookup by name and id.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;

import java.util.List;

public abstract interface PortletCategoryDAO extends IBaseDAO<PortletCategory> {

	/**
	 * Returns a raw PagingResult. Paging is given as separate pageNo and pageSize Integers plus
	 * Filter criteria instead of a PagingParam.
	 */
	public abstract PagingResult findCategory(PortletCategory category, String name,
			Integer pageNo, Integer pageSize, Filter[] filters);

	/**
	 * The rows come back as Object arrays rather than PortletCategory entities.
	 */
	public abstract PagingResult<Object[]> findCategoryList(PortalContext ctx,
			PagingParam pagingParam, String keyword, Boolean enabled);

	public abstract List<PortletCategory> findAllCategories(String condition);

	public abstract List<PortletCategory> findCategoriesByNameAndId(String name, String id);
}
