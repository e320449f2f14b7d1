/*
 * Pages through and updates portlet definition records by building JPQL text and handing it, with
 * its parameters, to the finders inherited from BaseDAOImpl. Most list methods build a select and
 * a count query from the same filter text, so the page and its count cover the same rows. Optional
 * criteria are added only when their argument is non-empty; such a criterion adds both the clause
 * and its named parameter, and the two must stay in step. The id and portlet-name lookups instead
 * inline values as quoted literals, doubling single quotes through escapeQuote. Several methods
 * catch DataAccessException and return null, so callers must handle a null result.
 */
package com.dornemex.portal.biz.module.portlet.dao.impl;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.Filter;
import com.dornemex.portal.biz.common.dao.OrderEnum;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.common.dao.impl.FieldFilter;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.biz.module.portlet.dao.PortletDefinitionDAO;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Entity-specific queries layered over the generic paging and update helpers of BaseDAOImpl.
 */
public class PortletDefinitionDAOImpl extends BaseDAOImpl<PortletDefinition>
		implements PortletDefinitionDAO {

    public PagingResult findPortletDefinitionsByAppId(String pageNo,
            String pageSize, String appId, PortletDefinition portlet) {

        PagingParam pagingParam = new PagingParam();
       
        // Integer.parseInt throws NumberFormatException for null or non-numeric page values. That
        // exception is not caught, so it happens before any query runs.
        pagingParam.setPageNo(Integer.parseInt(pageNo));
        pagingParam.setPageSize(Integer.parseInt(pageSize));

        pagingParam.setOrder(OrderEnum.DESC);
        pagingParam.setSortField("appName");

        PagingResult result = null;

        try {
            // Mutates the caller's example object so that only EXT-level definitions match,
            // alongside the appId field filter.
            portlet.setResLevel(ResLevelEnum.EXT);
            result = findList(portlet, pagingParam,
                    new Filter[] { new FieldFilter("portletAppId", "=", appId) });
        } catch (DataAccessException e) {

        }

        return result;
    }

	@Override
	public PagingResult<Object[]> findEnablePortletList( String permIds, String name, String keywords, PagingParam pagingParam) {
		StringBuilder filter=new StringBuilder();
		Map<String, Object> paramMap=new HashMap<String, Object>();
		// Each filter fragment begins with " and" because the base query in innerGetEnablePortlets
		// already has a WHERE clause. An empty argument adds neither the clause nor its parameter.
		filter.append(permIdFilter(permIds))
			  .append(nameFilter(name))
			  .append(keywordsFilter(keywords));
		if(!StringUtil.isEmpty(permIds)){
			// Binds a list to the "in (:permIds)" clause. For example, "p1,p2" binds ["p1","p2"].
			paramMap.put("permIds", Arrays.asList(permIds.split(",")));
		}
		if(!StringUtil.isEmpty(name)){
			paramMap.put("name", "%"+name+"%");
		}
		if(!StringUtil.isEmpty(keywords)){
			String[] keys=keywords.split(",");
			for(int i=0;i<keys.length;i++){
				// Commas wrap the keyword so it matches a whole entry in a comma-separated
				// keywords column. For example, "news" becomes "%,news,%". The split and the loop
				// match keywordsFilter's, so keywordN lines up with the Nth clause.
				paramMap.put("keyword"+i, "%,"+keys[i]+",%");
			}
		}
		return innerGetEnablePortlets(filter.toString(),paramMap,pagingParam);
	}

	private PagingResult<Object[]> innerGetEnablePortlets(String filter,PagingParam pagingParam) {
		// Passes an empty parameter map, so the filter given here must contain no named
		// parameters.
		return innerGetEnablePortlets(filter, new HashMap<String, Object>(), pagingParam);
	}

	private PagingResult<Object[]> innerGetEnablePortlets(String filter,Map<String, Object> paramMap,PagingParam pagingParam) {
		String sql="select t.id, t.displayName, t.icon,t.portletName from PortletDefinition t where t.status='ENABLE' and t.resLevel='"+ResLevelEnum.EXT+"'";
		String countSql="select count(*) from PortletDefinition t where t.status='ENABLE' and t.resLevel='"+ResLevelEnum.EXT+"'";
		sql=sql+filter;
		countSql=countSql+filter;
		try {
			// The same filter suffix is appended to both queries, so the count matches the rows
			// being paged. A DataAccessException becomes a null result.
			return findList(sql, paramMap, pagingParam,countSql);
		} catch (DataAccessException e) {
			return null;
		}
	}
	
	private String permIdFilter(String permIds) {
		if(StringUtil.isEmpty(permIds)){
			return "";
		}
		return " and t.id in (:permIds)";
	}
	
	private String nameFilter(String name) {
		if(StringUtil.isEmpty(name)){
			return "";
		}
		return " and t.displayName like :name";
	}
	
	private String keywordsFilter(String keywords){
		StringBuilder sql=new StringBuilder();
		if(StringUtil.isEmpty(keywords)){
			return "";
		}
		String[] keys=keywords.split(",");
		for(int i=0;i<keys.length;i++){
			if(i>0){
				sql.append(" or ");
			}
			// For "a,b" the result is " and ( t.keywords like :keyword0 or  t.keywords like
			// :keyword1)". The parentheses keep the ORs from escaping the enclosing AND chain.
			sql.append(" t.keywords like :keyword").append(i);
		}
		return " and ("+sql.toString()+")";
	}

	@Override
	public PagingResult<Object[]> findCategoryList(PortalContext ctx,
			PagingParam pagingParam, String portletName, Boolean fuzzy) {
		StringBuilder sb=new StringBuilder("SELECT d.portletAppId, d.portletName, d.displayName, d.keywords FROM PortletDefinition d ");
		StringBuilder countsb=new StringBuilder("SELECT COUNT(d.portletAppId) FROM PortletDefinition d ");
		// The Boolean fuzzy is unboxed for this call, so a null fuzzy throws NullPointerException
		// even when portletName is empty.
		StringBuilder where=buildNameSql(portletName, fuzzy);
		Map<String, Object> paramMap=new HashMap<String, Object>();
		// With an empty portletName no WHERE clause is added at all, so rows of every status are
		// listed.
		if(where!=null){
			sb=sb.append(" WHERE d.status='ENABLE' AND ").append(where);
			countsb=countsb.append(" WHERE d.status='ENABLE' AND ").append(where);
			paramMap.put("portletName", fuzzy ? "%" + portletName + "%" : portletName);
		}
		// The ordering is appended to the select only; the count query needs no ordering.
		sb.append(" ORDER BY createTime DESC");
		try {
			return findList(sb.toString(),paramMap,pagingParam,countsb.toString());
		} catch (DataAccessException e) {
			return null;
		}
	}
	
	/**
     * @throws DataAccessException
     * 查询条件为应用名称,portlet名称,portlet显示名称
     */
    public PagingResult<PortletDefinition> findCopyPortletList(
            String appName, String portletName, String displayName, PagingParam pagingParam)
            throws DataAccessException {
        StringBuilder selectClause = new StringBuilder();
        // The constructor expression builds PortletDefinition objects that carry the joined
        // category name from PortletCategory.
        selectClause.append("SELECT new com.dornemex.portal.biz.module.portlet.entity.PortletDefinition(pd.id, pd.portletAppId, pd.appName, pd.portletName, pd.displayName, pd.description, pd.categoryId, pc.categoryName) ");
        selectClause.append("FROM PortletDefinition pd, PortletCategory pc ");
        selectClause.append("WHERE pd.categoryId = pc.id  ");
        StringBuilder countClause = new StringBuilder("SELECT count(pd.id) ");
        countClause.append("FROM PortletDefinition pd, PortletCategory pc WHERE pd.categoryId = pc.id  ");
        StringBuilder whereClause = new StringBuilder();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        whereClause.append("AND pd.appName = :appName ");
        whereClause.append("AND pd.portletName = :portletName ");
        // appName and portletName are always matched exactly, even when null. Only rows flagged as
        // copies are returned.
        whereClause.append("AND pd.copy = 1 ");
        paramMap.put("appName", appName);
        paramMap.put("portletName", portletName);
        if(!StringUtil.isEmpty(displayName)){
            whereClause.append(" AND pd.displayName LIKE :displayName ");
            paramMap.put("displayName", "%"+displayName+"%");
        }
        StringBuilder orderClause = new StringBuilder();
        selectClause.append(whereClause);
        selectClause.append(orderClause);
        countClause.append(whereClause);
        // The count query gets the same where clause, so the total matches the listed rows.
        PagingResult<PortletDefinition> pagingResult = (PagingResult<PortletDefinition>) findList4CustomJPQL(
        		selectClause.toString(),
				paramMap, pagingParam, countClause.toString());
        return pagingResult;
    }
    
	private StringBuilder buildNameSql(String portletName,boolean isFuzzy) {
		StringBuilder where=new StringBuilder();
		if(StringUtil.isEmpty(portletName)){
			return null;
		}
		if(isFuzzy){
			where.append("d.portletName like :portletName");
		}else{
			where.append("d.portletName = :portletName");
		}
		return where;
	}

	@Override
	public PagingResult<Object[]> findPortletList(PortalContext cxt, PortletDefinition pd, PagingParam pagingParam, String appName,
			String displayName,String categoryId) throws DataAccessException {
		try {
			Map<String, Object> paramMap=new HashMap<String, Object>(); 
			StringBuilder selectClause = new StringBuilder();
			selectClause.append("SELECT pd.id, pd.portletAppId, pd.appName, pd.portletName, pd.displayName, pd.description, pd.categoryId,pd.status,pd.copy,pd.preferences ");
			// The prefix ends with " and ", so the next appended fragment must always supply a
			// condition.
			selectClause.append("FROM PortletDefinition pd WHERE pd.resLevel='").append(pd.getResLevel()).append("' and ");
			String displayNameAppend;
			if (!StringUtil.isEmpty(displayName)) {
			    displayNameAppend=" pd.displayName like :displayName";
				paramMap.put("displayName", "%"+displayName+"%");
			}else{
				// Without a displayName filter, "like '%%'" still completes the dangling "and"
				// while matching any non-null displayName.
				displayNameAppend=" pd.displayName like '%%'";
			}
			selectClause.append(displayNameAppend);
			StringBuilder countClause = new StringBuilder();
			countClause.append("SELECT count(pd.id) FROM PortletDefinition pd WHERE pd.resLevel='").append(pd.getResLevel()).append("' and ");
			countClause.append(displayNameAppend);
			// The four appName/categoryId combinations each add equal clauses to both queries. A
			// parameter is bound only when its clause is present.
			if (appName!=null&&!appName.equals("")) {
				if(categoryId!=null&&!"".equals(categoryId)){
					selectClause.append(" and pd.appName=:appName");
					selectClause.append(" and pd.categoryId=:categoryId");
					countClause.append(" and pd.appName=:appName");
					countClause.append(" and pd.categoryId=:categoryId");
					paramMap.put("categoryId", categoryId);
				}else{
					selectClause.append(" and pd.appName=:appName");
					countClause.append(" and pd.appName=:appName");
				}
				paramMap.put("appName", appName);
			}else{
				if(categoryId!=null&&!"".equals(categoryId)){
					selectClause.append(" and pd.categoryId=:categoryId");
					countClause.append(" and pd.categoryId=:categoryId");
					paramMap.put("categoryId", categoryId);
				}
			}
			if (pagingParam.getSortField()!=null) {
				if(pagingParam.getSortField().equals("categoryName")){
					// This changes the caller's PagingParam. Sorting by category name becomes
					// sorting by the stored category id.
					pagingParam.setSortField("categoryId");
				}
				// A sort field is used only if it consists solely of word characters and dots; any
				// other field leaves the query unordered.
				if(pagingParam.getSortField().matches("[\\w.]+")){
					selectClause.append(" order by pd.").append(pagingParam.getSortField()).append(" ").append(pagingParam.getOrder().toString());
				}
			}
			return findList(selectClause.toString(), paramMap, pagingParam,countClause.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    public PagingResult<PortletDefinition> findStatusPortletList(
            PortletDefinition pd, PagingParam pagingParam, String categoryName,
            String displayName, StatusEnum status) throws DataAccessException {
        try {
            // Like findPortletDefinitionsByAppId, this forces the example object to EXT level
            // before applying the status and like filters.
            pd.setResLevel(ResLevelEnum.EXT);
            return findList(pd,pagingParam,new Filter[] {
                    new FieldFilter("status","=",status),new FieldFilter("keywords","like",categoryName),new FieldFilter("displayName","like",displayName) });
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * {ids} and {status} are filled by StringUtil.merge in getListByIds with quoted, escaped
     * literals.
     */
    private static String jpql_getListByIds = 
        "select t from PortletDefinition t where t.id in ({ids}) and t.status = '{status}'";
    public List<PortletDefinition> getListByIds(String status, Set<String> ids) throws DataAccessException {
        StringBuilder groupJpql = new StringBuilder();
        // An empty set returns a new empty list without querying, since "in ()" is not valid JPQL.
        // A null set throws NullPointerException here.
        if(ids.isEmpty()){
            return new ArrayList<PortletDefinition>();
        }
        Iterator<String> iter=ids.iterator();
        while(iter.hasNext()){
            // Each id becomes a quoted literal. For example, {"a", "b'c"} gives "'a', 'b''c'".
            groupJpql.append("'").append(escapeQuote(iter.next())).append("'") ;
            if(iter.hasNext()){
                groupJpql.append(", ");
            }
        }
        String jpql = StringUtil.merge(jpql_getListByIds, new String[] {groupJpql.toString(), escapeQuote(status)});
        return findList(jpql, new Object[] {});
    }

    private static String escapeQuote(String s) {
        // Doubling single quotes keeps a value inside its JPQL string literal, for example
        // "O'Neil" becomes "O''Neil". Null passes through as null.
        return s == null ? null : s.replace("'", "''");
    }
    
    public void updateTmplIdByTmpilId(PortalContext context, String tmplId, String newTmplId) throws DataAccessException{
    	String sql = "update PortletDefinition t set t.tmplId =:newTmplId  where t.tmplId = :tmplId";
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("newTmplId", newTmplId);
		param.put("tmplId", tmplId);
		// Bulk update: every definition referencing tmplId is repointed to newTmplId in one
		// statement.
		executeUpdate(sql, param);
    }

	@Override
	public List<PortletDefinition> findStatusCardList(String[] portletNames,
			String displayName, StatusEnum status) throws DataAccessException {
		String sql="SELECT t FROM {entityClassName} t WHERE t.portletName IN ({portletNames})  and t.status= 'ENABLE' and t.resLevel='"+ResLevelEnum.EXT+"' order by portletName asc";
		StringBuilder sb = new StringBuilder();
		// Returns early for an empty array. This avoids an empty IN list and ensures deleteCharAt
		// below has a character to remove; a null array throws NullPointerException.
		if(portletNames.length==0){
			return new ArrayList<PortletDefinition>();
		}
		for(String s:portletNames){
			sb.append("'").append(escapeQuote(s)).append("'").append(",");
		}
		// Removes the trailing comma, so {"a","b"} yields "'a','b'".
		sb.deleteCharAt(sb.length() - 1);
		 // The values are given in the order their placeholders appear in the template: entity
		 // class name first, then the portlet-name list.
		 sql = StringUtil.merge(sql, new String[] {getEntityClassName(),sb.toString()});
		return findList(sql,new Object[]{});
	}
}
