/*
 * Holds the pieces of a query: select text, where text, order text, named parameters and paging
 * bounds. getQueryString joins only the three text pieces; the parameters and the start index and
 * maximum size are carried separately for whatever code runs the query. The defaults, start index
 * 0 and a maximum of Integer.MAX_VALUE rows, mean no paging.
 */
package com.dornemex.portal.biz.common.dao;

import com.dornemex.portal.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库查询对象
 */
public class QueryObject {
    
    /**
     * SELECT语句
     */
    private String selectClause;

    /**
     * WHERE从句
     */
    private String whereClause;

    /**
     * ORDER语句
     */
    private String orderClause;

    /**
     * 参数
     */
    private Map<String, Object> paramMap = new HashMap<String, Object>();

    /**
     * 起始记录索引，分页用
     */
    private int startResultIndex = 0;

    /**
     * 结果集最大大小
     */
    private int maxResultSize = Integer.MAX_VALUE;

    
    /**
     * Keeps the empty parameter map created at the field.
     */
    public QueryObject() {
    }

    /**
     * Replaces the default map with the caller's map, which may be null; the order clause stays
     * unset.
     */
    public QueryObject(String selectClause, String whereClause, Map<String, Object> paramMap) {
        this.selectClause = selectClause;
        this.whereClause = whereClause;
        this.paramMap = paramMap;
    }

    public QueryObject(String selectClause, String whereClause, String orderClause, Map<String, Object> paramMap) {
        this.selectClause = selectClause;
        this.whereClause = whereClause;
        this.orderClause = orderClause;
        this.paramMap = paramMap;
    }

    public String getSelectClause() {
        return selectClause;
    }

    public void setSelectClause(String selectClause) {
        this.selectClause = selectClause;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    public String getOrderClause() {
        return orderClause;
    }

    public void setOrderClause(String orderClause) {
        this.orderClause = orderClause;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public int getStartResultIndex() {
        return startResultIndex;
    }

    public void setStartResultIndex(int startResultIndex) {
        this.startResultIndex = startResultIndex;
    }

    public int getMaxResultSize() {
        return maxResultSize;
    }

    public void setMaxResultSize(int maxResultSize) {
        this.maxResultSize = maxResultSize;
    }

    /**
     * Each piece is followed by a space, and "WHERE 1=1 " goes in front of the where text, so that
     * text must start with a connective such as AND. Example: select "SELECT u FROM User u", where
     * "AND u.name = :name" and order "u.id DESC" give "SELECT u FROM User u WHERE 1=1 AND u.name =
     * :name ORDER BY u.id DESC ".
     */
    public String getQueryString() {
        StringBuilder queryString = new StringBuilder(100);
        queryString.append(StringUtil.convNull(this.selectClause)).append(" ");
        // A where or order piece whose StringUtil.convNull form is empty is left out entirely,
        // along with its keyword.
        if (StringUtil.convNull(this.whereClause).length() > 0) {
            queryString.append("WHERE 1=1 ").append(StringUtil.convNull(this.whereClause)).append(" ");
        }
        if (StringUtil.convNull(this.orderClause).length() > 0) {
            queryString.append("ORDER BY ").append(StringUtil.convNull(this.orderClause)).append(" ");
        }
        return queryString.toString();
    }
}
