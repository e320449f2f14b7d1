/*
 * Contract for turning report SQL into chart data text and into a column description.
 */
package com.dornemex.portal.biz.module.report.service;

import com.dornemex.bos.Context;

/**
 * 数据转换的接口
 */
public interface DataBuilder {
	String getReportData(Context ctx, String reportSql,String[] xAxis, String[] yAxis,String[] countNames, String[] countValues);
	
	String buildColumn(Context ctx, String reportSql);
}
