/*
 * Declares the list data for the administrative-organization F7 picker; each method returns an
 * untyped Map that, per the class comment, carries list and totalCount.
 */
package com.dornemex.portal.biz.module.perm.service;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.module.perm.dto.OrgAdminDTO;

import java.util.Map;

/**
 * 行政组织F7的列表数据：list、totalCount
 */
public interface OrgAdminService {

	Map<String, Object> getJsonData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param);

	/**
	 * Takes the same paging and filter arguments as getJsonData.
	 */
	Map<String, Object> getSearchData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param);

	/** selectedIds 以 ";" 分隔 */
	Map<String, Object> getSelectedData(PortalContext ctx, String selectedIds);

	/**
	 * Also paged by pagingParam and filtered by param, like the other list methods.
	 */
	Map<String, Object> getAddAllData(PortalContext ctx, PagingParam pagingParam, OrgAdminDTO param);
}
