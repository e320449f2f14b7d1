/*
 * Turns a report SQL into column-line chart XML by wrapping it in grouping queries that run
 * through SimpleReportDAO. With no y-axis columns, one grouped query gives one dataset per count
 * column. With y-axis columns, getYDatas lists the distinct y combinations, and one filtered query
 * per combination gives a dataset for each count column. In both paths a separate query supplies
 * the category list, and every dataset writes one set per category in that order. The last dataset
 * is then moved to the secondary axis with parentYAxis='S'. buildColumn lists a report SQL's
 * columns as JSON.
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

public class ColumnLineDataBuilder extends BaseDataBuilder implements DataBuilder{

	private final Logger logger=LoggerFactory.getLogger(this.getClass());
	private SimpleReportDAO simpleReportDAO;

	public void setSimpleReportDAO(SimpleReportDAO simpleReportDAO){
		this.simpleReportDAO=simpleReportDAO;
	}
	
	/**
	 * The path depends only on whether yAxis has entries, so both null and empty take the single
	 * path; count values pass through convertCountTypes either way.
	 */
	public String getReportData(Context ctx, String reportSql, String[] xAxis ,String[] yAxis, String[] countNames ,String[] countValues)
	{
		if(yAxis!=null&&yAxis.length>0)
		{
			return multiGetReportData( ctx,  reportSql,  xAxis , yAxis,  countNames , convertCountTypes(countValues));
		}
		else
		{
			return singleGetReportData( ctx,  reportSql,  xAxis,yAxis, countNames ,convertCountTypes(countValues));
		}

	}
	// 获取横坐标分类
	private ArrayList getCategoriesData(Context ctx,String reportSql,String[] xAxis)
	{
		// The query selects and groups by the x columns alone, so each row is one distinct
		// category, ordered by the same combineOrders clause as the data queries.
		String sqlwapper="select ";
		sqlwapper=sqlwapper+combineStrings(xAxis);
		sqlwapper=sqlwapper+" from ("+reportSql+") as t group by "+combineStrings(xAxis);

		sqlwapper=sqlwapper+combineOrders(xAxis);
		
		logger.info("sqlWapper:"+sqlwapper);
		ArrayList list = null;
		try {
			list=simpleReportDAO.getReportData(ctx,sqlwapper,xAxis);
			
			logger.info("list"+list);
			logger.info("list size:"+list.size());

			
		} catch (Exception e) {
			// DAO failures are rethrown unchecked, so no partial chart is built.
			throw new RuntimeException(e);
		}

		ArrayList categoriesList=new ArrayList();

		for(int i=0;i<list.size();i++) {
			HashMap hm=(HashMap) list.get(i);

			// The category name joins the row's x values with commas; for example, x columns
			// region and quarter with a row holding North and Q1 give "North,Q1", and a single x
			// column gives the bare value.
			String name=(String)hm.get(xAxis[0]);
			for(int j=1;j<xAxis.length;j++)
			{
				name=name+","+hm.get(xAxis[j]);
			}
			categoriesList.add(name);
		}

		return categoriesList;
	}
	
	// 单一指标单一表
	private String singleGetReportData(Context ctx, String reportSql, String[] xAxis ,String[] yAxis,String[] countNames ,String[] types)
	{
		String sqlwapper="select ";
		sqlwapper=sqlwapper+combineStrings(xAxis);
		// The aggregated count columns follow the x columns, each built by combineOpWapperStrings
		// from its matching type.
		sqlwapper=sqlwapper+","+combineOpWapperStrings(countNames,types);
		sqlwapper=sqlwapper+" from ("+reportSql+") as t group by "+combineStrings(xAxis);

		sqlwapper=sqlwapper+combineOrders(xAxis);
		
		logger.info("sqlWapper:"+sqlwapper);
		ArrayList list = null;
		try {
			// The DAO receives the x columns plus the count names, and the rows are keyed by these
			// names for the later lookups.
			list=simpleReportDAO.getReportData(ctx,sqlwapper,combineStrings(xAxis,countNames));
			
			logger.info("list"+list);
			logger.info("list size:"+list.size());
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		
		// Categories come from their own query over the same SQL, not from the rows of list, so
		// the chart keeps one category per distinct x combination.
		ArrayList categoriesList=getCategoriesData( ctx, reportSql, xAxis);
		String reportData=buildSingleXmlData(list, categoriesList, xAxis, countNames);
		logger.info("reportData:"+reportData);
		
		return reportData;
	}

	// 多个指标多个表，指标根据算出一个个点，每次其它指标为默认值
	private String multiGetReportData(Context ctx, String reportSql, String[] xAxis , String[] yAxis,String[] countNames ,String[] types)
	{
		String reportData="";
		// Each row is one distinct combination of y values, and each one adds a group of datasets.
		ArrayList yDatas=getYDatas(ctx,reportSql,yAxis);
		HashMap yDataHashMap=new HashMap();

		// The categories are fetched once and shared by every combination, so all datasets carry
		// the same number of sets even when a combination lacks some x values.
		ArrayList categoriesList=getCategoriesData(ctx,reportSql,xAxis);
		String categorys="";
		String dataSets="";
		for(int i=0;i<yDatas.size();i++) {
			HashMap yData=(HashMap) yDatas.get(i);

			String sqlwapper="select ";
			sqlwapper=sqlwapper+combineStrings(xAxis);
			sqlwapper=sqlwapper+","+combineOpWapperStrings(countNames,types);
			sqlwapper=sqlwapper+" from ("+reportSql+") as t";
			// This restricts the rows to the current y combination, held in yData, before grouping
			// by x.
			sqlwapper=sqlwapper+combineConditions(yAxis,yData);
			sqlwapper=sqlwapper+" group by "+combineStrings(xAxis);
			sqlwapper=sqlwapper+combineOrders(xAxis);

			logger.info("sqlWapper:"+sqlwapper);


			ArrayList list = null;
			try {
				list=simpleReportDAO.getReportData(ctx,sqlwapper,combineStrings(xAxis,countNames));

				logger.info("list"+list);
				logger.info("list size:"+list.size());


			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// i offsets the colors so that each combination's series differ from the earlier ones.
			dataSets=dataSets+buildDataSetXmlData(list, categoriesList, xAxis, getYAxis(yData,yAxis),countNames ,i);
		}

		// This runs on the whole concatenated string, so only the final dataset of the final
		// combination gets the secondary axis.
		dataSets=modLastDataSet(dataSets);

		categorys=getCategoriesXml(categoriesList);

		reportData=buildMultiXmlData(categorys,dataSets);

		logger.info("reportData:"+reportData);
		return reportData;
	}
	
	//柱形折线图中，需要修改最后一个数据为曲线的情形
	private String modLastDataSet(String dataSets)
	{
		String result = dataSets;
		// The offset 8 is the length of "<dataset", so the attribute goes right after the tag
		// name: "<dataset seriesname='a'>" becomes "<dataset parentYAxis='S'  seriesname='a'>";
		// with no dataset the text is returned unchanged.
		int index = dataSets.lastIndexOf("<dataset");
		if(index > -1){
			
			String begin = dataSets.substring(0, index + 8);
			String end = " parentYAxis='S' " + dataSets.substring(index + 8);
			result = begin + end;	
		}
		
		return result;
	}

	// 获取纵坐标数据
	private ArrayList getYDatas(Context ctx,String reportSql,String[] yAxis)
	{
		String sqlwapper="select ";
		sqlwapper=sqlwapper+combineStrings(yAxis);
		// There is no order clause, so the order of combinations, and with it series order and
		// color, follows the database.
		sqlwapper=sqlwapper+" from ("+reportSql+") as t group by "+combineStrings(yAxis);

		logger.info("sqlWapper:"+sqlwapper);
		ArrayList list = null;
		try {
			list=simpleReportDAO.getReportData(ctx,sqlwapper,yAxis);

			logger.info("list"+list);
			logger.info("list size:"+list.size());


		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return list;
	}

	// 单一指标单一表
	private String buildSingleXmlData(ArrayList list,
			ArrayList categoriesList,String[] xAxis, String[] countNames)
	{
		// These chart attributes match the header in buildMultiXmlData.
		String xmlData="<chart palette='1' canvasBgAlpha='0' bgAlpha='0' caption='' formatNumberScale='0'  baseFontSize='12' shownames='1' showvalues='0' numberPrefix=''  connectNullData='0' PYAxisName='' SYAxisName='' " +
				" numDivLines='4' formatNumberScale='0'> ";
		xmlData=xmlData+getCategoriesXml(categoriesList);
		xmlData=xmlData+getDataSetXml(list,categoriesList, xAxis, countNames);
		xmlData=xmlData+"</chart>";

		return xmlData;
	}

	// 多个指标多个表，指标根据算出一个个点，每次其它指标为默认值
	private String buildMultiXmlData(String categories,String dataSets)
	{
		String xmlData="<chart palette='1' canvasBgAlpha='0' bgAlpha='0' caption='' formatNumberScale='0'  baseFontSize='12' shownames='1' showvalues='0' numberPrefix=''  connectNullData='0' PYAxisName='' SYAxisName='' " +
				" numDivLines='4' formatNumberScale='0'> ";
		xmlData=xmlData+categories;


		xmlData=xmlData+dataSets;

		xmlData=xmlData+"</chart>";
		return xmlData;
	}

	// 多个指标多个表，指标根据算出一个个点，每次其它指标为默认值
	private String buildDataSetXmlData(ArrayList list,
			ArrayList categoriesList,String[] xAxis, String yAxis, String[] countNames , int yDataIndex)
	{
		String xmlData="";
		xmlData=getDataSetXml(list,categoriesList, xAxis, countNames, yAxis, yDataIndex);
		return xmlData;
	}

	private String getCategoriesXml(HashMap filterMap      ,String[] xAxis)
	{
		String categoriesXml="<categories>";

		Iterator iterator = filterMap.keySet().iterator();
		while (iterator.hasNext()) {
			categoriesXml=categoriesXml+"<category name='"+iterator.next()+" '/>";
		}
		categoriesXml=categoriesXml+"</categories>";
		return categoriesXml;
	}

	private String getCategoriesXml(List categoriesList)
	{
		String categoriesXml="<categories>";
		for(int i=0;i<categoriesList.size();i++)
		{
			// Names are escaped here, and the space before the closing quote is written into every
			// category name.
			categoriesXml=categoriesXml+"<category name='"+escapeXml(categoriesList.get(i))+" '/>";
		}
		categoriesXml=categoriesXml+"</categories>";
		return categoriesXml;
	}

	private String getDataSetXml(ArrayList list,String[] countNames)
	{
		String dataSetXml="";
		for(int i=0;i<countNames.length;i++)
		{
			String xml="<dataset seriesname='"+countNames[i]+"' color='"+getColor(i)+"'  showValues='0' >";
			for(int j=0;j<list.size();j++)
			{
				HashMap hm=(HashMap) list.get(j);

				String value=(String)hm.get(countNames[i]);
				xml=xml+"<set value=' "+value+"' />";
			}
			xml=xml+"</dataset>";
			dataSetXml=dataSetXml+xml;
		}
		return dataSetXml;
	}

	private String getDataSetXml(ArrayList list,ArrayList categoriesList,String[] xAxis, String[] countNames)
	{
		String dataSetXml="";
		// The rows are indexed so that each can be found by the category name that
		// getCategoriesData builds from the same x columns.
		HashMap map=envelopList2Map(list, xAxis);

		for(int i=0;i<countNames.length;i++)
		{
			String xml="<dataset seriesname='"+countNames[i]+"' color='"+getColor(i)+"'  showValues='0' >";

			// The loop walks categories rather than rows, so a missing category or a null value
			// writes an empty value and every set stays at its category's position.
			for(int j=0;j<categoriesList.size();j++)
			{
				String value="";
				String category=(String) categoriesList.get(j);
				HashMap hm=(HashMap) map.get(category);
				if(hm!=null)
				{
					value=(String)hm.get(countNames[i]);
					if(value==null)
						value="";
				}

				xml=xml+"<set value='"+value+"' />";
			}

			xml=xml+"</dataset>";
			dataSetXml=dataSetXml+xml;
		}
		// In the single path this puts the last count column on the secondary axis.
		dataSetXml=modLastDataSet(dataSetXml);
		return dataSetXml;
	}

	private String getDataSetXml(ArrayList list,ArrayList categoriesList,String[] xAxis, String[] countNames ,String yAxis,int yDataIndex)
	{
		String dataSetXml="";
		HashMap map=envelopList2Map(list, xAxis);

		for(int i=0;i<countNames.length;i++)
		{
			// The color index runs across all series; for example, with 2 count columns,
			// combination 2 and count 1 give color 5.
			String xml="<dataset seriesname='"+escapeXml(yAxis)+","+countNames[i]+"' color='"+getColor(yDataIndex*countNames.length+i)+"'  showValues='0' >";

			for(int j=0;j<categoriesList.size();j++)
			{
				String value="";
				String category=(String) categoriesList.get(j);
				HashMap hm=(HashMap) map.get(category);
				if(hm!=null)
				{
					value=(String)hm.get(countNames[i]);
					if(value==null)
						value="";
				}

				xml=xml+"<set value='"+value+"' />";
			}

			xml=xml+"</dataset>";
			dataSetXml=dataSetXml+xml;
		}
		return dataSetXml;
	}	
	
	public String buildColumn(Context ctx, String reportSql) {
		try{
			// Each column becomes {"name":column,"x":"","y":""} inside params, with result true.
			ArrayList<String> columus = simpleReportDAO.getColumnName(ctx, reportSql);
			JSONArray arr = new JSONArray();
			for(int i=0;i<columus.size();i++){
				JSONObject obj = new JSONObject();
				obj.put("name", columus.get(i));
				obj.put("x","");
				obj.put("y","");
				arr.add(obj);
			}
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("result", true);
			jsonObj.put("params", arr);
			return jsonObj.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
}
