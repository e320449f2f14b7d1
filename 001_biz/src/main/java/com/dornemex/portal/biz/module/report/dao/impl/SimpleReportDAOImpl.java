/*
 * Runs report SQL for a context and turns result rows into maps keyed by column name. Each public
 * method first passes the SQL through replaceReportSql, which flattens newlines, drops semicolons
 * and substitutes provider variables as quoted literals. findPagingList asks getColumnName for the
 * result columns, then scans the full result, skipping rows before the start index. It then runs a
 * second query that wraps the same SQL in a count. getColumnName opens its own connection from the
 * context and cleans it up in a finally block.
 */
package com.dornemex.portal.biz.module.report.dao.impl;

import com.dornemex.bos.Context;
import com.dornemex.bos.framework.ejb.EJBFactory;
import com.dornemex.eas.util.app.DbUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.dao.PagingParam;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.dao.impl.BaseDAOImpl;
import com.dornemex.portal.biz.module.report.common.BaseVarProvider;
import com.dornemex.portal.biz.module.report.common.IVarProvider;
import com.dornemex.portal.biz.module.report.dao.SimpleReportDAO;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;
import com.dornemex.util.db.SQLUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简单报表数据库操作实现
 */
public class SimpleReportDAOImpl extends BaseDAOImpl<SimpleReport>
		implements SimpleReportDAO {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * 获取报表数据
	 */
	public ArrayList getReportData(Context ctx,String reportSql,String[] params) throws Exception  {
		// Substitution happens before logging, so the logged SQL is the text actually executed.
		reportSql = replaceReportSql(ctx,reportSql);
		logger.info("SimpleReportDAOImpl sql:" + reportSql);
		
		ArrayList dataList = new ArrayList();
		IRowSet rs = DbUtil.executeQuery(ctx, reportSql);		
		while(rs.next()){
			HashMap hm = new HashMap();
			// Only the columns named in params are read, each by name as a string; a name that is
			// not a result column makes the row set read fail.
			for (int i = 0;i < params.length;i ++) {
				hm.put(params[i], rs.getString(params[i]));
			}
			dataList.add(hm);
		}		
		return dataList;
	}
	
	/**
	 * 获取报表数据(分页)
	 */
	public PagingResult<HashMap> findPagingList(Context ctx, String reportSql,PagingParam pagingParam) throws Exception {	
		reportSql = replaceReportSql(ctx,reportSql);
		logger.info("SimpleReportDAOImpl sql:" + reportSql);		
		//获取指定条件列表
		List list = new ArrayList();
		
		// start is the number of leading rows to skip: with start 20 and page size 10, rows 21 to
		// 30 are kept.
		int start = pagingParam.getStartIndex();
		int maxSize = pagingParam.getPageSize();
		
		ArrayList<String> columns = getColumnName(ctx,reportSql);
		IRowSet rs = DbUtil.executeQuery(ctx, reportSql);	
		int count = 0;
		// count numbers rows from 1, so start 20 skips rows 1 to 20; the loop breaks at the first
		// row after the page is full, leaving later rows unread.
		while(rs.next()){
			count = count + 1;
			if (count <= start) {
				continue;
			}
			if (list.size() < maxSize) {
				HashMap hm = new HashMap();
				for (int i = 0;i < columns.size();i ++) {
					hm.put(columns.get(i),rs.getString(columns.get(i)));
				}
				list.add(hm);				
			} else {
				break;
			}
		}
		//获取总记录条数
		int totalCount = 0;
		// The report SQL becomes a derived table, and its first column is counted under an alias
		// equal to that column's name, so the total can be read back by the same name; SQL
		// count(column) counts only non-null values of that column.
		String countSql = "select count(" + columns.get(0) + ") " + columns.get(0) + " from (" + reportSql + ")  as t";
		rs = DbUtil.executeQuery(ctx, countSql);	
		// totalCount stays 0 when the count query yields no row.
		if(rs.next()){
			totalCount = rs.getInt(columns.get(0));
		}
		
		return new PagingResult(pagingParam,totalCount,list);
	}
	
	/**
	 * 获取报表列
	 */
	public ArrayList<String> getColumnName(Context ctx,String reportSql) throws Exception {
		ArrayList<String> columunName = new ArrayList<String>();
				
		reportSql = replaceReportSql(ctx,reportSql);
		
		Connection conn = EJBFactory.getConnection(ctx);
		PreparedStatement ps = null;
		
		try {
			// The statement is run only so its result metadata can be read; the rows themselves
			// are never fetched here.
			ps = conn.prepareStatement(reportSql);
			ps.execute();
			ResultSetMetaData rsmd = ps.getMetaData();
			// JDBC metadata columns are numbered from 1, hence the loop from 1 up to the column
			// count inclusive.
			for(int i = 1; i < rsmd.getColumnCount()+1; i++){
				columunName.add(rsmd.getColumnName(i));
			}
		} finally {
			// The nested finally makes the connection cleanup run even when closing the statement
			// throws.
			try {
				if (ps != null) {
					ps.close();
				}
			} finally {
				SQLUtils.cleanup(conn);
			}
		}
		
		return columunName;
	}
		
	/**
	 * Parses select-list names from the text between the first lower-case "select" and "from",
	 * split on commas; an item holding " as " yields the trimmed text after it, otherwise its last
	 * space-separated token. Example: "select a.id as id, name from t" gives ["id", "name"]. Null
	 * is returned for null or empty SQL or when either keyword is missing.
	 */
	@SuppressWarnings("unused")
	private String[] getColumns(String reportSql){		
		if(reportSql == null||reportSql.equals("")){
			return null;
		}
 
		int iSelectBegin = reportSql.indexOf("select");
		if(iSelectBegin < 0){
			return null;
		}
		
		int iSelectEnd = reportSql.indexOf("from");
		if(iSelectEnd < 0){
			return null;
		}
		
		reportSql = reportSql.substring(iSelectBegin+6,iSelectEnd);
				
		String[] sqlParams = reportSql.split(",");
		String[] columns = new String[sqlParams.length];
		for (int i = 0;i < sqlParams.length;i ++) {
			if (sqlParams[i].contains(" as ")) {
				int iBegin = sqlParams[i].indexOf(" as ");
				columns[i] = sqlParams[i].substring(iBegin+4,sqlParams[i].length()).trim();				
			} else {
				String[] names = sqlParams[i].split(" ");
				columns[i] = names[names.length - 1];
			}
		}
		return columns;
	}
	
	/**
	 * Newlines become spaces and every semicolon is removed before variables are replaced.
	 * String.replaceAll reads both the variable expression and the replacement as
	 * regular-expression syntax, so a "$" or "\" in either one is interpreted rather than copied.
	 */
	@SuppressWarnings("unchecked")
	private String replaceReportSql(Context ctx,String reportSql) throws Exception{		
		String result = reportSql;
			
		//去除回车换行
		result = result.replaceAll("\n", " ");
		
		//去除分号
		result = result.replaceAll(";", "");
		
		//替换变量
		IVarProvider varProvider = new BaseVarProvider(ctx);
		// Each entry is a map whose "varExp" is the text searched for in the SQL and whose "name"
		// is the key passed to getVar.
		List list = varProvider.enumVars();
		for (int i = 0;i < list.size();i ++) {
			HashMap hm = (HashMap)list.get(i); 
			// The plain indexOf test means getVar is called only for variables that occur in the
			// SQL; a value v is inserted as 'v', with single quotes, wherever the expression
			// matches.
			if (result.indexOf((String)hm.get("varExp")) > -1) {
				String replace = "'" + varProvider.getVar((String)hm.get("name")).toString() + "'";
				result = result.replaceAll((String)hm.get("varExp"),replace);
			}
		}
		
		return result;
	}
}
