/*
 * Service contract for simple report definitions: create, read, update, delete and paged listing
 * of SimpleReport entities under a PortalContext. It also has methods that take a plain Context to
 * describe a report's columns and to page through the rows a report query returns.
 */
package com.dornemex.portal.biz.module.report.service;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;

/**
 * 简单报表服务接口
 */
public interface SimpleReportService {
	SimpleReport findById(PortalContext ctx, String id) throws PortalBizException;
	SimpleReport update(PortalContext ctx, SimpleReport simpleReport) throws PortalBizException;
	SimpleReport create(PortalContext ctx, SimpleReport simpleReport) throws PortalBizException;
	PagingResult<SimpleReport> findList(PortalContext ctx, PagingParam pagingParam) throws PortalBizException;
	int delete(PortalContext ctx, String id) throws PortalBizException;
	
	String getChooseColumn(Context context,String filePath,String columnName,String chooseColumn);//报表参数
	String getColumn(Context context,String filePath);//报表列
	/**
	 * Unlike findList, which pages stored report definitions, this pages the rows produced by
	 * running reportSql itself.
	 */
	PagingResult findPagingList(Context ctx, String reportSql,PagingParam pagingParam) throws PortalBizException;
}
