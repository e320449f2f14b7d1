/*
 * Builds line-chart XML for a report by wrapping the caller's SQL in grouping queries that run
 * through simpleReportDAO. getReportData takes one of two paths. With no yAxis columns, one
 * aggregated query per x group feeds a single set of data sets. With yAxis columns, getYDatas
 * first finds each distinct y combination, and then one filtered aggregated query per combination
 * adds its own data sets. Both paths fetch the x categories in a separate query, line every value
 * up against that category list, and wrap the result in the same chart header. buildColumn
 * separately lists the SQL's columns as JSON.
 */
package com.dornemex.portal.biz.module.report.service.impl;

import com.dornemex.bos.Context;
import com.dornemex.portal.biz.module.report.dao.SimpleReportDAO;
import com.dornemex.portal.biz.module.report.service.DataBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LineDataBuilder extends BaseDataBuilder implements DataBuilder {

	private final Logger 	logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Injected through the setter and used by every query and by buildColumn, so it must be set
	 * before either public method runs.
	 */
	private SimpleReportDAO simpleReportDAO;
	
	
	public void setSimpleReportDAO(SimpleReportDAO simpleReportDAO) {
		this.simpleReportDAO = simpleReportDAO;
	}

	
	@Override
	public String getReportData(Context ctx, String reportSql, String[] xAxis, String[] yAxis, String[] countNames, String[] countValues){
		// A null or empty yAxis selects the single-series path. Count types are converted once
		// here and passed down to whichever path runs.
		if(yAxis!=null && yAxis.length>0)
			return this.multiGetReportData(ctx, reportSql, xAxis, yAxis, countNames, convertCountTypes(countValues));
		else
			return this.singleGetReportData(ctx, reportSql, xAxis, yAxis, countNames, convertCountTypes(countValues));
	}
	
	/**
	 * Runs a grouped query over the x columns alone and turns each result row into one category
	 * label, in the order the query returns rows. A label joins the row's x values with commas:
	 * for xAxis {region, kind} and a row with region=East and kind=A, the label is East,A. The
	 * data-set builders look values up by this exact string, so a label that differs from the key
	 * envelopList2Map produces yields an empty value.
	 */
	private ArrayList getCategoriesData(Context ctx, String reportSql, String[] xAxis){
		String sqlwapper = "select ";
		sqlwapper = sqlwapper + this.combineStrings(xAxis);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by " + this.combineStrings(xAxis);
		sqlwapper = sqlwapper + this.combineOrders(xAxis);
		logger.info("sqlWapper:" + sqlwapper);
		
		ArrayList list = null;
		try{
			list = this.simpleReportDAO.getReportData(ctx, sqlwapper, xAxis);			
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		}catch (Exception e) {
			// Any DAO failure is rethrown unchecked, as is a null list reaching size(), so the
			// whole report build aborts.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		ArrayList categoriesList = new ArrayList();
		for(int i=0;i<list.size();i++){
			HashMap hm = (HashMap) list.get(i);
			// xAxis needs at least one element or this index throws. Only the first value is cast;
			// later values are appended as they are, so a missing one shows as null in the label.
			String name = (String) hm.get(xAxis[0]);
			for(int j=1;j<xAxis.length;j++){
				name += "," +  hm.get(xAxis[j]);
			}
			categoriesList.add(name);
			
		}
		
		return categoriesList;
	}
	
	
	/**
	 * Issues two queries: the aggregated values per x group, then the category list. Values are
	 * placed by category rather than by row position, so a category with no matching value row
	 * gets an empty set value.
	 */
	private String singleGetReportData(Context ctx, String reportSql, String[] xAxis, String[] yAxis, String[] countNames, String[] types){
		
		String sqlwapper = "select ";
		sqlwapper = sqlwapper + this.combineStrings(xAxis);
		sqlwapper = sqlwapper + "," + this.combineOpWapperStrings(countNames, types);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by " + this.combineStrings(xAxis);
		sqlwapper = sqlwapper +  this.combineOrders(xAxis);
		logger.info("sqlWapper:" + sqlwapper);

		
		ArrayList list = null;
		try{
			// Passes both the x columns and the count names; the count names are the keys the
			// data-set code later reads from each row.
			list = this.simpleReportDAO.getReportData(ctx, sqlwapper, this.combineStrings(xAxis, countNames));			
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		ArrayList categoriesList = this.getCategoriesData(ctx, reportSql, xAxis);
		String reportData = this.buildSingleXmlData(list, categoriesList, xAxis, countNames);
		logger.info("reportData:" + reportData);

		return reportData;
	}
	
	
	/**
	 * For each distinct y combination, reruns the aggregate query restricted to that combination
	 * and appends its data sets. Categories are fetched once, so every series shares the same x
	 * positions. With n y combinations and m count names, the chart gets n*m data sets.
	 */
	private String multiGetReportData(Context ctx, String reportSql, String[] xAxis, String[] yAxis, String[] countNames, String[] types){
		
		String reportData = "";
		
		// get ydatas
		ArrayList yDatas = this.getYDatas(ctx, reportSql, yAxis);
		
		HashMap filterMap = new HashMap();
		
		ArrayList categoriesList = this.getCategoriesData(ctx, reportSql, xAxis);
		String categorys = "";
		String dataSets = "";
		for(int i=0;i<yDatas.size();i++){
			HashMap yData = (HashMap) yDatas.get(i);
			
			String sqlwapper = "select ";
			sqlwapper = sqlwapper + this.combineStrings(xAxis);
			sqlwapper = sqlwapper + "," + this.combineOpWapperStrings(countNames, types);
			sqlwapper = sqlwapper + " from (" + reportSql + ") as t";
			// The condition built from this combination's y values goes before group by, so each
			// query aggregates only that slice of the base rows.
			sqlwapper = sqlwapper + this.combineConditions(yAxis, yData);
			sqlwapper = sqlwapper + " group by " + this.combineStrings(xAxis);
			sqlwapper = sqlwapper + this.combineOrders(xAxis);
			logger.info("sqlWapper:" + sqlwapper);

			
			ArrayList list = null;
			try{
				list = this.simpleReportDAO.getReportData(ctx, sqlwapper, this.combineStrings(xAxis, countNames));			
				logger.info("list" + list);
				logger.info("list size:" + list.size());
			}catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
						
			// The loop index feeds the colour offset, so series from different y combinations take
			// different palette slots.
			dataSets += this.buildDataSetXmlData(list, categoriesList, xAxis, this.getYAxis(yData, yAxis), countNames, i);

		}
		
		
		// Built after the loop from the same list the data sets used, which keeps labels and
		// values aligned.
		categorys = this.getCategoriesXml(categoriesList);
		reportData = this.buildMultiXmlData(categorys, dataSets);
		
		logger.info("reportData:" + reportData);
		return reportData;
	}
	
	

	/**
	 * Returns one row map per distinct combination of the y columns; their order sets the order
	 * and colours of the data sets. Unlike the category query, no ordering clause is appended
	 * here.
	 */
	private ArrayList getYDatas(Context ctx, String reportSql, String[] yAxis){
		String sqlwapper = "select ";
		sqlwapper = sqlwapper + this.combineStrings(yAxis);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by " + this.combineStrings(yAxis);
		logger.info("sqlWapper:" + sqlwapper);
		
		ArrayList list = null;
		try{
			list = this.simpleReportDAO.getReportData(ctx, sqlwapper, yAxis);			
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		}catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		
		return list;
	}
	
	/**
	 * Writes the same chart header as buildMultiXmlData, so a styling change must be made in both.
	 */
	private String buildSingleXmlData(ArrayList list, ArrayList categoriesList, String[] xAxis, String[] countNames){
		String xmlData = "<chart caption='' canvasBgAlpha='0' bgAlpha='0' subcaption='' formatNumberScale='0' baseFontSize='12' "; 
		xmlData += " lineThickness='1' showValues='0' formatNumberScale='0' anchorRadius='2'  ";  
		xmlData += " divLineAlpha='20' divLineColor='CC3300' divLineIsDashed='1' showAlternateHGridColor='1' " ;
		xmlData += "alternateHGridAlpha='5' alternateHGridColor='CC3300' shadowAlpha='40' labelStep='2' numvdivlines='5' "; 
		xmlData += "chartRightMargin='35' bgColor='FFFFFF,CC3300' bgAngle='270' bgAlpha='10,10'>  " ;  

		//categories
		xmlData += this.getCategoriesXml(categoriesList);
		//data sets 
		xmlData += this.getDataSetXml(list, categoriesList, xAxis, countNames);
		
		xmlData += "</chart>";
		return xmlData;
	}
	
	/**
	 * Takes already built categories and data-set XML and only wraps them in the chart element.
	 */
	private String buildMultiXmlData(String categories, String dataSets){
		
		String xmlData = "<chart caption='' canvasBgAlpha='0' bgAlpha='0' subcaption='' formatNumberScale='0' baseFontSize='12' "; 
		xmlData += " lineThickness='1' showValues='0' formatNumberScale='0' anchorRadius='2'  ";  
		xmlData += " divLineAlpha='20' divLineColor='CC3300' divLineIsDashed='1' showAlternateHGridColor='1' " ;
		xmlData += "alternateHGridAlpha='5' alternateHGridColor='CC3300' shadowAlpha='40' labelStep='2' numvdivlines='5' "; 
		xmlData += "chartRightMargin='35' bgColor='FFFFFF,CC3300' bgAngle='270' bgAlpha='10,10'>  " ;  

		//categories
		xmlData += categories;
		//data sets 
		xmlData += dataSets;
		
		xmlData += "</chart>";
		return xmlData;
	}
	
	/**
	 * Pass-through to the six-argument getDataSetXml.
	 */
	private String buildDataSetXmlData(ArrayList list, ArrayList categoriesList, String[] xAxis, String yAxis, String[] countNames, int yDataIndex){
		String xmlData = this.getDataSetXml(list, categoriesList, xAxis, countNames, yAxis, yDataIndex);
		return xmlData;
	}

	private String getCategoriesXml(HashMap filterMap, String[] xAxis){
		String categoriesXml = "<categories>";
		
		Iterator iterator = filterMap.keySet().iterator();
		while(iterator.hasNext()){ 
			categoriesXml += "<category name='"+ iterator.next() +" '/>";
		}
		categoriesXml += "</categories>";
		
		return categoriesXml;
	}
	
	
	/**
	 * Each label goes through escapeXml before being placed inside the single-quoted name
	 * attribute. The order follows categoriesList, which is the order the data sets use.
	 */
	private String getCategoriesXml(List categoriesList){
		String categoriesXml = "<categories>";
		
		for (int i=0;i<categoriesList.size();i++) { 
			categoriesXml += "<category name='"+ escapeXml(categoriesList.get(i)) +" '/>";
		}
		categoriesXml += "</categories>";
		
		return categoriesXml;
	}
	
	/**
	 * Positional variant: set values are taken from list rows in row order, not matched to
	 * categories.
	 */
	private String getDataSetXml(ArrayList list, String[] countNames){
		String dataSetXml = "";
		//data sets 
		for(int i=0;i<countNames.length;i++){
			String xml = "<dataset seriesname='"+ countNames[i] +"' color='" + this.getColor(i)+ "' anchorBorderColor='" + this.getColor(i)+ "' anchorBgColor='" + this.getColor(i)+ "'  showValues='0' >";
			for(int j=0;j<list.size();j++){
				HashMap hm = (HashMap) list.get(j);
				String value = (String) hm.get(countNames[i]);
				xml += "<set value=' "+ value +"' />";
			}
			xml += "</dataset>";
			dataSetXml += xml;
		}
		
		return dataSetXml;
	}
	
	
	/**
	 * Indexes the value rows by category key, then writes one dataset per count name with exactly
	 * one set per category. Every dataset therefore has as many entries as the categories element,
	 * and a missing row or column gives the value ''.
	 */
	private String getDataSetXml(ArrayList list, ArrayList categoriesList, String[] xAxis, String[] countNames){
		String dataSetXml = "";
		HashMap map = this.envelopList2Map(list, xAxis);
		//data sets 
		for(int i=0;i<countNames.length;i++){
			String xml = "<dataset seriesname='"+ countNames[i] +"' color='" + this.getColor(i)+ "' anchorBorderColor='" + this.getColor(i)+ "' anchorBgColor='" + this.getColor(i)+ "'  showValues='0' >";
			for(int j=0;j<categoriesList.size();j++){
				String value = "";
				String category = (String) categoriesList.get(j);
				
				HashMap hm = (HashMap) map.get(category);
				if(hm!=null)
				{
					value = (String) hm.get(countNames[i]);
					if(value==null) value = "";
				}
				
				xml += "<set value='"+ value +"' />";
			}
			xml += "</dataset>";
			dataSetXml += xml;
		}
		
		
		return dataSetXml;
	}
	

	/**
	 * Works like the four-argument version but names each series after the y label and the count
	 * name. It offsets the colour index by yDataIndex * countNames.length + i, so with two count
	 * names the second y combination (index 1) uses colours 2 and 3.
	 */
	private String getDataSetXml(ArrayList list, ArrayList categoriesList, String[] xAxis, String[] countNames, String yAxis, int yDataIndex){
		String dataSetXml = "";
		HashMap map = this.envelopList2Map(list, xAxis);
		//data sets 
		for(int i=0;i<countNames.length;i++){
			String xml = "<dataset seriesname='"+ escapeXml(yAxis) + "," + countNames[i] +"' color='" + this.getColor(yDataIndex * countNames.length + i)+ "' anchorBorderColor='" + this.getColor(yDataIndex * countNames.length + i)+ "' anchorBgColor='" + this.getColor(yDataIndex * countNames.length + i)+ "'  showValues='0' >";
			for(int j=0;j<categoriesList.size();j++){
				String value = "";
				String category = (String) categoriesList.get(j);
				
				HashMap hm = (HashMap) map.get(category);
				if(hm!=null)
				{
					value = (String) hm.get(countNames[i]);
					if(value==null) value = "";
				}
				
				xml += "<set value='"+ value +"' />";
			}
			xml += "</dataset>";
			dataSetXml += xml;
		}
		
		
		return dataSetXml;
	}


	//<chart caption='' canvasBgAlpha='0' bgAlpha='0' subcaption='' formatNumberScale='0' baseFontSize='12' lineThickness='1' showValues='0' formatNumberScale='0' anchorRadius='2' divLineAlpha='20' divLineColor='CC3300' divLineIsDashed='1' showAlternateHGridColor='1' alternateHGridAlpha='5' alternateHGridColor='CC3300' shadowAlpha='40' labelStep='2' numvdivlines='5' chartRightMargin='35' bgColor='FFFFFF,CC3300' bgAngle='270' bgAlpha='10,10'>  <categories><category label='x1' /> <category label='x2' /> <category label='x3' /><category label='x4' /> </categories><dataset seriesname='y1' color='AFD8F8' anchorBorderColor='AFD8F8' anchorBgColor='AFD8F8' > <set value='2' /> <set value='3' /> <set value='4' /> <set value='5' /></dataset><dataset seriesname='y2' color='AFD8F8' anchorBorderColor='AFD8F8' anchorBgColor='AFD8F8' > <set value='5' /> <set value='2' /> <set value='3' /> <set value='4' /></dataset></chart>

	//<chart caption='' canvasBgAlpha='0' bgAlpha='0' formatNumberScale='0' showLegend='1'> <dataset seriesname='xx' color='008ED6'> <set value='xx1' /> <set value='xx2' /> <set value='xx3' /> </dataset> </chart>
	
	@Override
	public String buildColumn(Context ctx, String reportSql){
		// Each column becomes one entry with empty x and y settings. Any exception is printed and
		// null is returned instead of a result object.
		try{
			ArrayList<String> columus = this.simpleReportDAO.getColumnName(ctx, reportSql);
			
			JSONArray arr = new JSONArray();
			for(int i=0 ; i<columus.size() ; i++){
				JSONObject obj = new JSONObject();
				obj.put("name", columus.get(i));
				obj.put("x", "");
				obj.put("y", "");
				arr.add(obj);
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", true);
			jsonObj.put("params", arr);
			return jsonObj.toString();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
