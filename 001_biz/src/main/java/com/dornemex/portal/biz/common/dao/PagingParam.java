package com.dornemex.portal.biz.common.dao;

import java.io.Serializable;

/**
 * 分页参数：页码从1开始，排序字段及排序方式
 */
public class PagingParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 一页取出全部记录 */
	public static final int MAX_PAGE_SIZE = Integer.MAX_VALUE;

	private int pageNo = 1;

	private int pageSize = 10;

	private String sortField;

	private OrderEnum order;

	public PagingParam() {
	}

	public PagingParam(int pageNo) {
		this.pageNo = pageNo;
	}

	public PagingParam(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	/**
	 * 当前页第一条记录的索引（从0开始）
	 */
	public int getStartIndex() {
		return (pageNo > 0 ? pageNo - 1 : 0) * pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public OrderEnum getOrder() {
		return order;
	}

	public void setOrder(OrderEnum order) {
		this.order = order;
	}
}
