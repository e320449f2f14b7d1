/*
 * Queries portlet categories by name. It offers a paged entity query sorted by name and a paged
 * projection of id, name and keywords with a matching count query. It also offers a lookup by
 * quoted name and a name/id search with positional parameters. Every public method turns a data
 * access failure into a null return.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.PortletCategoryDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortletCategoryDAOImpl extends BaseDAOImpl<PortletCategory> implements PortletCategoryDAO {

	/**
	 * 分页查询分类，按分类名称降序排列
	 */
	public PagingResult findCategory(PortletCategory portletCategory,
			String name,Integer pageNo,Integer pageSize,Filter[] filters) {
		// pageNo and pageSize are unboxed here, so a null for either throws NullPointerException.
		PagingParam pagingParam = new PagingParam(pageNo.intValue(), pageSize.intValue());
		pagingParam.setPageNo(pageNo);
		pagingParam.setPageSize(pageSize);
		pagingParam.setOrder(OrderEnum.DESC);
		pagingParam.setSortField("categoryName");
		try {
			return findList(portletCategory, pagingParam,filters);
		} catch (DataAccessException e) {
			return null;
		}
	}

	public PagingResult<Object[]> findCategoryList(PortalContext ctx,
			PagingParam pagingParam, String categoryName, Boolean fuzzy) {
		StringBuilder sb=new StringBuilder("SELECT c.id, c.categoryName, c.portletKeywords FROM PortletCategory c ");
		StringBuilder countsb=new StringBuilder("SELECT COUNT(c.id) FROM PortletCategory c ");
		// fuzzy is unboxed when passed, so it must be non-null; a null result means no name filter
		// and no parameter.
		StringBuilder where=buildNameSql(categoryName,fuzzy);
		Map<String, Object> paramMap=new HashMap<String, Object>();
		if(where!=null){
			sb=sb.append(" WHERE ").append(where);
			// The same condition goes into both queries so the count matches the rows being paged.
			countsb=countsb.append(" WHERE ").append(where);
			// Fuzzy wraps the name in %; otherwise it must appear in double quotes, so news
			// becomes %"news"%.
			paramMap.put("categoryName", fuzzy ? "%" + categoryName + "%" : "%\"" + categoryName + "\"%");
		}
		sb.append(" ORDER BY createTime DESC");
		try {
			return findList(sb.toString(),paramMap,pagingParam,countsb.toString());
		} catch (DataAccessException e) {
			return null;
		}
	}
	

	public List<PortletCategory> findAllCategories(String appName) {

		// A null appName turns into the text null inside the pattern.
		String appName_ = "%\"" + appName + "\"%";
		
		try {
			return findList(new Filter[] { new FieldFilter("categoryName",
					"like", appName_) });
		} catch (DataAccessException e) {
			return null;
		}

	}

	@Override
	public List<PortletCategory> findCategoriesByNameAndId(
			String categoryName, String id) {
		try {
			
			StringBuilder sb = new StringBuilder("SELECT c FROM PortletCategory c ");
			List<Object> params = new ArrayList<Object>();
			if(!StringUtil.isEmpty(categoryName)){
				params.add("%" + categoryName + "%");
				sb.append(" WHERE c.categoryName LIKE ?").append(params.size());
			}
			if(!StringUtil.isEmpty(id)){
				params.add(id);
				// Parameter numbers follow params.size(): with both values the query reads LIKE ?1
				// and c.id != ?2, with only an id it reads WHERE c.id != ?1.
				sb.append(StringUtil.isEmpty(categoryName) ? " WHERE" : " and").append(" c.id != ?").append(params.size());
			}
			return findList(sb.toString(), params.toArray());
		} catch (Exception e) {
			return null;
		}
	}
	
	private StringBuilder buildNameSql(String categoryName,boolean isFuzzy) {
		StringBuilder where=new StringBuilder();
		
		// An empty name returns null, which tells findCategoryList to add neither WHERE nor the
		// categoryName parameter.
		if(StringUtil.isEmpty(categoryName)){
			return null;
		}
		where.append("c.categoryName like :categoryName");
		return where;
	}

}
