/*
 * Declares report data access on top of the base entity DAO: running report SQL into row maps,
 * paging those rows, and reading the query's result column names.
 */
package com.dornemex.portal.biz.module.report.dao;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.dao.IBaseDAO;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简单报表数据库接口
 */
public interface SimpleReportDAO extends IBaseDAO<SimpleReport> {
	/**
	 * Each row becomes a map with one entry per name in params, read from the column of that name.
	 */
	ArrayList getReportData(Context ctx, String reportSql, String[] params) throws Exception;
	PagingResult<HashMap> findPagingList(Context ctx, String reportSql,
			PagingParam pagingParam) throws Exception;
	ArrayList<String> getColumnName(Context ctx, String reportSql) throws Exception;
}
