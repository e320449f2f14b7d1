package com.dornemex.portal.biz.common.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果：分页参数、总记录数、当前页记录
 */
public class PagingResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private PagingParam pagingParam;

	private int totalCount;

	private List<T> records = new ArrayList<T>();

	public PagingResult() {
	}

	public PagingResult(PagingParam pagingParam, int totalCount, List<T> records) {
		this.pagingParam = pagingParam;
		this.totalCount = totalCount;
		this.records = records;
	}

	public PagingParam getPagingParam() {
		return pagingParam;
	}

	public void setPagingParam(PagingParam pagingParam) {
		this.pagingParam = pagingParam;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public List<T> getRecords() {
		return records;
	}

	public void setRecords(List<T> records) {
		this.records = records;
	}
}
