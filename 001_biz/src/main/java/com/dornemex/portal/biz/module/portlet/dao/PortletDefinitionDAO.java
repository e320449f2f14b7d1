/*
 * Declares the PortletDefinition queries and updates used by the portlet module. Most of them
 * return PagingResult, either as rows of Object arrays or as typed entities, and they filter by
 * category id, keyword, status or user. Several declare DataAccessException.
 */
package com.dornemex.portal.biz.module.portlet.dao;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

import java.util.List;
import java.util.Set;

public abstract interface PortletDefinitionDAO extends IBaseDAO<PortletDefinition> {

	/**
	 * Unlike the other paged searches, this one takes no PagingParam and returns a raw
	 * PagingResult.
	 */
	public abstract PagingResult findPortletDefinitionsByAppId(String appId, String categoryId,
			String keyword, PortletDefinition definition);

	public abstract PagingResult<Object[]> findEnablePortletList(String userId, String categoryId,
			String keyword, PagingParam pagingParam);

	public abstract PagingResult<Object[]> findCategoryList(PortalContext ctx,
			PagingParam pagingParam, String keyword, Boolean enabled);

	public abstract PagingResult<Object[]> findPortletList(PortalContext ctx,
			PortletDefinition definition, PagingParam pagingParam, String categoryId,
			String keyword, String orderBy) throws DataAccessException;

	/**
	 * Takes the ids as a Set, so duplicates are already removed before the call.
	 */
	public abstract List<PortletDefinition> getListByIds(String userId, Set<String> ids) throws DataAccessException;

	public abstract PagingResult<PortletDefinition> findStatusPortletList(PortletDefinition definition,
			PagingParam pagingParam, String categoryId, String keyword, StatusEnum status)
					throws DataAccessException;

	public abstract PagingResult<PortletDefinition> findCopyPortletList(String sourceId, String categoryId,
			String keyword, PagingParam pagingParam) throws DataAccessException;

	/**
	 * Takes the new template id first and the old one second. Swapping them would reverse the
	 * update.
	 */
	public abstract void updateTmplIdByTmpilId(PortalContext ctx, String newTmplId,
			String oldTmplId) throws DataAccessException;

	/**
	 * Takes an array of category ids and returns an unpaged list.
	 */
	public abstract List<PortletDefinition> findStatusCardList(String[] categoryIds,
			String keyword, StatusEnum status) throws DataAccessException;

}
