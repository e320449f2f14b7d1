/*
 * Builds area-chart XML from report SQL by wrapping that SQL as a derived table t and running
 * grouped aggregate queries through SimpleReportDAO. getReportData builds one chart when yAxis is
 * null or empty. Otherwise it builds one dataset group for each distinct combination of yAxis
 * values. In both modes the x-axis categories come from a separate grouped query over the x
 * columns. Each dataset then emits one set value per category, empty where a category has no row,
 * so every dataset lines up with the categories element. buildColumn returns the report's column
 * names as JSON.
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

/**
 * 面积图形的数据转换
 */
public class AreaDataBuilder extends BaseDataBuilder implements DataBuilder {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Must be injected through setSimpleReportDAO before any query method runs, since every query
	 * goes through it.
	 */
	private SimpleReportDAO simpleReportDAO;
	
	public void setSimpleReportDAO(SimpleReportDAO simpleReportDAO) {
		this.simpleReportDAO = simpleReportDAO;
	}
	
	/**
	 * 获取报表的数据
	 */
	public String getReportData(Context ctx, String reportSql,String[] xAxis, String[] yAxis,String[] countNames, String[] countValues) {	
		// The converted types are passed with countNames to build the aggregate part of each
		// select list.
		String[] countTypes = convertCountTypes(countValues);
		// A non-empty yAxis selects the grouped path; null or an empty array gives a single set of
		// series.
		if (yAxis != null && yAxis.length > 0) {
			return multiGetReportData(ctx,reportSql,xAxis,yAxis,countNames,countTypes);
		} else {
			return singleGetReportData(ctx,reportSql,xAxis,yAxis,countNames,countTypes);
		}
	}
	
	/**
	 * 获取分类数据源
	 */
	private ArrayList getCategoriesData(Context ctx, String reportSql,String[] xAxis) {	
		// Grouping by the x columns yields each distinct x combination once, in the order
		// combineOrders appends.
		String sqlwapper = "select " ;
		sqlwapper = sqlwapper + combineStrings(xAxis);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by ";
		sqlwapper = sqlwapper + combineStrings(xAxis);
		sqlwapper = sqlwapper + combineOrders(xAxis);

		logger.info("sqlWapper:" + sqlwapper);
		ArrayList list = null;
		try {
			// xAxis also names the columns read from each row, so the select list built from it
			// must expose exactly those names.
			list = simpleReportDAO.getReportData(ctx,sqlwapper,xAxis);
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
			// Checked DAO failures are rethrown unchecked, so callers of getReportData receive a
			// RuntimeException wrapping the cause.
			throw new RuntimeException(e);
		}
		ArrayList categoriesList = new ArrayList();
		
		// A label joins the x values with commas; xAxis ["region","product"] with values East and
		// Pens gives "East,Pens". A null value after the first becomes the text "null".
		for (int i = 0;i < list.size();i ++) {
			HashMap hm = (HashMap)list.get(i);
			String name = (String)hm.get(xAxis[0]);
			for (int j = 1;j < xAxis.length;j ++) {
				name = name + "," + hm.get(xAxis[j]);
			}
			categoriesList.add(name);
		}
		
		return categoriesList;
	}
	
	/**
	 * 单图形获取报表的数据
	 */
	private String singleGetReportData(Context ctx,String reportSql,String[] xAxis, String[] yAxis,String[] countNames,String[] types) {
		String sqlwapper = "select " ;
		sqlwapper = sqlwapper + combineStrings(xAxis);
		sqlwapper = sqlwapper + "," + combineOpWapperStrings(countNames,types);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by ";
		sqlwapper = sqlwapper + combineStrings(xAxis);
		sqlwapper = sqlwapper + combineOrders(xAxis);

		logger.info("sqlWapper:" + sqlwapper);
		ArrayList list = null;
		try {
			// Columns read back are the x columns followed by the count names, so each aggregate
			// in the select list must be labelled with its count name for the by-name read to find
			// it.
			list = simpleReportDAO.getReportData(ctx,sqlwapper,combineStrings(xAxis,countNames));
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		// The category list fixes the order, and the number, of values written in every dataset.
		ArrayList categoriesList = getCategoriesData(ctx,reportSql,xAxis);
		String reportData = buildSingleXmlData(list,categoriesList,xAxis,countNames);
		
		logger.info("reportData:" + reportData);
		return reportData;
	}
		
	/**
	 * 图形组获取报表的数据
	 */
	@SuppressWarnings("unchecked")
	private String multiGetReportData(Context ctx,String reportSql,String[] xAxis, String[] yAxis,String[] countNames,String[] types) {
		String reportData = "";
		
		// One map per distinct yAxis combination; the loop index i over this list also offsets
		// each group's series colours.
		ArrayList yDatas = getYDatas(ctx,reportSql,yAxis);
		
		HashMap yData;
		//获取分类条件
		yData = new HashMap();
		// Categories are taken once over the whole report rather than per y group, so every
		// group's datasets have one value per overall category, empty where that group has no row.
		ArrayList categoriesList = getCategoriesData(ctx,reportSql,xAxis);
		
		String categorys = "";
		String dataSets = "";
		for (int i = 0;i < yDatas.size();i ++) {
			yData = (HashMap)yDatas.get(i);
			String sqlwapper = "select " ;
			sqlwapper = sqlwapper + combineStrings(xAxis);
			sqlwapper = sqlwapper + "," + combineOpWapperStrings(countNames,types);
			sqlwapper = sqlwapper + " from (" + reportSql + ") as t";
			// The fragment built from yAxis and the current yData sits between the derived table
			// and group by, so each iteration's query depends on that y row.
			sqlwapper = sqlwapper + combineConditions(yAxis,yData);
			sqlwapper = sqlwapper + " group by " + combineStrings(xAxis);
			sqlwapper = sqlwapper + combineOrders(xAxis);
			
			logger.info("sqlWapper:" + sqlwapper);
			ArrayList list = null;
			try {
				list = simpleReportDAO.getReportData(ctx,sqlwapper,combineStrings(xAxis,countNames));
				logger.info("list" + list);
				logger.info("list size:" + list.size());
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			// Datasets from all y groups are concatenated; the categories element is added after
			// the loop from the shared list.
			dataSets = dataSets + buildDataSetXmlData(list,categoriesList,xAxis,getYAxis(yData,yAxis),countNames,i);
		}			
		categorys = getCategoriesXml(categoriesList);
		reportData = buildMultiXmlData(categorys,dataSets);
		logger.info("reportData:" + reportData);
		return reportData;
	}
	
	/**
	 * Returns one map per distinct yAxis value combination, keyed by y column name; no order by is
	 * added, so group order is whatever the database returns.
	 */
	private ArrayList getYDatas(Context ctx,String reportSql,String[] yAxis) {
		String sqlwapper = "select " ;
		sqlwapper = sqlwapper + combineStrings(yAxis);
		sqlwapper = sqlwapper + " from (" + reportSql + ") as t group by ";
		sqlwapper = sqlwapper + combineStrings(yAxis);

		logger.info("sqlWapper:" + sqlwapper);
		ArrayList list = null;
		try {
			list = simpleReportDAO.getReportData(ctx,sqlwapper,yAxis);
			logger.info("list" + list);
			logger.info("list size:" + list.size());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		return list;
	}
	
	/**
	 * 根据数据集，生成单个图形XML数据
	 */
	@SuppressWarnings("unchecked")
	private String buildSingleXmlData(ArrayList list,ArrayList categoriesList,String[] xAxis,String[] countNames){
		// These fixed chart attributes match those in buildMultiXmlData; only the categories and
		// datasets differ between charts.
		String xmlData = "<chart bgColor='E9E9E9' canvasBgAlpha='0' bgAlpha='0' " +
				"baseFontSize='12' formatNumberScale='0' outCnvBaseFontColor='666666' " +
				"caption=''  xAxisName='' yAxisName='' numberPrefix='' showNames='1' showValues='0'  " +
				"plotFillAlpha='50' numVDivLines='10' showAlternateVGridColor='1' AlternateVGridColor='e1f5ff' " +
				"divLineColor='e1f5ff' vdivLineColor='e1f5ff'  baseFontColor='666666' " +
				"canvasBorderThickness='1' showPlotBorder='1' " +
				"plotBorderThickness='0'> ";
		
		xmlData = xmlData + getCategoriesXml(categoriesList);
		xmlData = xmlData + getDataSetXml(list,categoriesList,xAxis,countNames);
		
		xmlData = xmlData + "</chart>";		
		return xmlData;
	}
	
	/**
	 * 根据数据集，生成组合型图形XML数据
	 */
	private String buildMultiXmlData(String categories,String dataSets){
		String xmlData = "<chart bgColor='E9E9E9' canvasBgAlpha='0' bgAlpha='0' " +
				"baseFontSize='12' formatNumberScale='0' outCnvBaseFontColor='666666' " +
				"caption=''  xAxisName='' yAxisName='' numberPrefix='' showNames='1' showValues='0'  " +
				"plotFillAlpha='50' numVDivLines='10' showAlternateVGridColor='1' AlternateVGridColor='e1f5ff' " +
				"divLineColor='e1f5ff' vdivLineColor='e1f5ff'  baseFontColor='666666' " +
				"canvasBorderThickness='1' showPlotBorder='1' " +
				"plotBorderThickness='0'> ";
		xmlData = xmlData + categories;
		xmlData = xmlData + dataSets;
		xmlData = xmlData + "</chart>";			
		return xmlData;
	}
	
	/**
	 * 根据数据集，生成组合型图形DataSet XML数据
	 */
	private String buildDataSetXmlData(ArrayList list,ArrayList categoriesList,String[] xAxis,String yAxis,String[] countNames,int yDataIndex){
		String xmlData = "";
		xmlData = getDataSetXml(list,categoriesList,xAxis,countNames,yAxis,yDataIndex);
		return xmlData;
	}
	
	/**
	 * 获取分类XML
	 */
	@SuppressWarnings("unchecked")
	private String getCategoriesXml(HashMap filterMap,String[] xAxis){
		String categoriesXml = "<categories>";
		
		Iterator iterator = filterMap.keySet().iterator();  
        while(iterator.hasNext()){
			categoriesXml = categoriesXml + "<category name='"+ iterator.next() + " '/>";        	
		}
		categoriesXml = categoriesXml + "</categories>";	
		return categoriesXml;
	}
	
	/**
	 * 获取分类XML
	 */
	private String getCategoriesXml(List categoriesList){
		String categoriesXml = "<categories>";
		
		for (int i = 0;i < categoriesList.size();i ++) {
			// Each label passes through escapeXml before entering the single-quoted name
			// attribute, and a space is written after it.
			categoriesXml = categoriesXml + "<category name='"+ escapeXml(categoriesList.get(i)) + " '/>";      
		}
		
		categoriesXml = categoriesXml + "</categories>";	
		return categoriesXml;
	}
	
	/**
	 * 获取dataset数据
	 */
	private String getDataSetXml(ArrayList list,String[] countNames){
		String dataSetXml = "";
		for (int i = 0;i < countNames.length;i ++) {
			String xml = "<dataset seriesname='"+ countNames[i] + "' color='" + getColor(i)
				+ "'  showValues='0' areaAlpha='70' formatNumberScale='0' "
				+ " showAreaBorder='0' areaBorderThickness='2' areaBorderColor='"
				+ countNames[0] + "'>";
			for (int j = 0;j < list.size();j ++) {
				HashMap hm = (HashMap)list.get(j);
				String value = (String)hm.get(countNames[i]);

				xml = xml + "<set value=' "+ value + "' />";     
			}
			xml = xml + "</dataset>";
			dataSetXml = dataSetXml + xml;
		}
		return dataSetXml;
	}
	
	/**
	 * 获取dataset数据
	 */
	private String getDataSetXml(ArrayList list,ArrayList categoriesList,String[] xAxis,String[] countNames){
		String dataSetXml = "";
		// Rows are looked up by category label, so the keys envelopList2Map builds must equal the
		// comma-joined labels from getCategoriesData or every value comes out empty.
		HashMap map = envelopList2Map(list,xAxis);
		for (int i = 0;i < countNames.length;i ++) {
			String xml = "<dataset seriesname='"+ countNames[i] + "' color='" + getColor(i)
				+ "'  showValues='0' areaAlpha='70' formatNumberScale='0' "
				+ " showAreaBorder='0' areaBorderThickness='2' areaBorderColor='"
				+ countNames[0] + "'>";
			
			// Walking categoriesList rather than list keeps values aligned with the categories:
			// categories [A,B,C] with rows only for A and C give A's value, an empty value, then
			// C's value.
			for (int j = 0;j < categoriesList.size();j ++) {
				String value = "";
				String category = (String)categoriesList.get(j);
				
				HashMap hm = (HashMap)map.get(category);
				if (hm != null) {
					value	= (String)hm.get(countNames[i]);	
					// A row that exists but lacks this count column also yields an empty value.
					if (value ==null) {
						value = "";
					}
				}

				xml = xml + "<set value='"+ value + "' />";   
			}
			xml = xml + "</dataset>";
			dataSetXml = dataSetXml + xml;
		}		
		return dataSetXml;
	}
	
	/**
	 * 获取dataset数据
	 */
	private String getDataSetXml(ArrayList list,ArrayList categoriesList,String[] xAxis,String[] countNames,String yAxis,int yDataIndex){
		String dataSetXml = "";
		HashMap map = envelopList2Map(list,xAxis);
		for (int i = 0;i < countNames.length;i ++) {
			// The series name is the escaped y label plus the count name; colour index yDataIndex
			// * countNames.length + i numbers series across all groups, so with 2 count names
			// group 1's second series uses colour 3.
			String xml = "<dataset seriesname='"+ escapeXml(yAxis) + "," + countNames[i] + "' color='" + getColor(yDataIndex * countNames.length + i)
				+ "'  showValues='0' areaAlpha='70' formatNumberScale='0' "
				+ " showAreaBorder='0' areaBorderThickness='2' areaBorderColor='"
				+ countNames[0] + "'>";
			
			for (int j = 0;j < categoriesList.size();j ++) {
				String value = "";
				String category = (String)categoriesList.get(j);
				
				HashMap hm = (HashMap)map.get(category);

				if (hm != null) {
					value	= (String)hm.get(countNames[i]);
					
					if (value ==null) {
						value = "";
					}
				}

				xml = xml + "<set value='"+ value + "' />";    
			}
			xml = xml + "</dataset>";
			dataSetXml = dataSetXml + xml;
		}		
		return dataSetXml;
	}
	
	/**
	 * Each column becomes an object with its name and empty x and y, returned as {"result": true,
	 * "params": [...]}; on any exception the stack trace is printed and null is returned.
	 */
	@SuppressWarnings("unchecked")
	public String buildColumn(Context context, String reportSql) {
		try{
			ArrayList<String> columus=this.simpleReportDAO.getColumnName(context, reportSql);
			JSONArray arr=new JSONArray();
			for(int i=0;i<columus.size();i++){
				JSONObject obj=new JSONObject();
				obj.put("name", columus.get(i));
				obj.put("x", "");
				obj.put("y", "");
				arr.add(obj);
			}
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("result", true);
			jsonObj.put("params", arr);
			return jsonObj.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
