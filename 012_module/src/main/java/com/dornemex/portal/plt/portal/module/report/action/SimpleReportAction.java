/*
 * Serves the web actions for simple reports. It creates and edits report records, lists and
 * deletes them, and runs a designer that takes SQL text from the request, finds its columns,
 * previews chart or table output and saves the design. The constructor looks up the service beans
 * once and keeps them in fields. Each public method reads request parameters and calls a service.
 * It then either stores results as request attributes and returns a view name, or writes Ajax or
 * JSON data to the response and returns nothing or null. Most methods that handle SQL first pass
 * it through modifyReportSql, which turns CR and LF into spaces; viewResultSet URL-decodes it
 * instead.
 */
package com.dornemex.portal.plt.portal.module.report.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.biz.common.exception.PortalBizException;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;
import com.dornemex.portal.biz.common.util.PortalServiceLocator;
import com.dornemex.portal.biz.facade.portal.PortalServiceFacade;
import com.dornemex.portal.biz.facade.portal.facade.PortletDefinitionServiceFacade;
import com.dornemex.portal.biz.module.portlet.entity.PortletCategory;
import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;
import com.dornemex.portal.biz.module.portlet.service.PortletCategoryService;
import com.dornemex.portal.biz.module.report.common.BaseVarProvider;
import com.dornemex.portal.biz.module.report.common.IVarProvider;
import com.dornemex.portal.biz.module.report.entity.SimpleReport;
import com.dornemex.portal.biz.module.report.service.DataBuilder;
import com.dornemex.portal.biz.module.report.service.SimpleReportService;
import com.dornemex.portal.biz.module.report.service.impl.DataBuilderFactory;
import com.dornemex.portal.common.util.StringUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;

public class SimpleReportAction extends BaseAction {

	private static final long serialVersionUID = 2837971333524984918L;

	/**
	 * These service instances are fetched by bean name in the constructor and shared by every
	 * action method of this object, so no method looks them up again.
	 */
	private SimpleReportService simpleReportService;
	private PortletCategoryService portletCategoryService;
	
	private PortletDefinitionServiceFacade portletDefinitionServiceFacade;
	
	public SimpleReportAction() {
		this.simpleReportService = (SimpleReportService) PortalServiceLocator.getBean("simpleReportService");
		this.portletCategoryService = (PortletCategoryService) PortalServiceLocator.getBean("portletCategoryService");
		this.portletDefinitionServiceFacade = PortalServiceFacade.getPortletDefinitionServiceFacade();
	}
	
	/**
	 * 打开报表编辑页面。若条件参数id为空或者获取不到，则设置为一条新记录
	 */
	public String openReportDetail(){
		// Only a missing id parameter (null) leads to the blank-record branch. Any id that is
		// supplied must pass the UUID check, or the method returns null instead of a view name.
		String id = getRequest().getParameter("id");
		SimpleReport simpleReport = null;
		if(id != null){
			if(!FilterSpecialCharactersTool.isUUID(id)) {
				return null;
			}
			try {
				simpleReport = simpleReportService.findById(getPortalContext(), id);

				// The portlet definition is looked up through the portletId stored on the loaded
				// report and exposed to the edit page alongside it.
				PortletDefinition portletDefinition = portletDefinitionServiceFacade.findPortletDefinitionById(getPortalContext(), simpleReport.getPortletId());
				getRequest().setAttribute("portletDefinition", portletDefinition);
			} catch (PortalBizException e) {
				handleErr(e);
			}
		}else{
			simpleReport = new SimpleReport();
			simpleReport.setId("");
			// A new record starts with name and description set to a JSON object holding an empty
			// string for each of the locales zh_CN, en and zh_TW.
			simpleReport.setName("{\"zh_CN\":\"\",\"en\":\"\",\"zh_TW\":\"\"}");
			simpleReport.setDesc("{\"zh_CN\":\"\",\"en\":\"\",\"zh_TW\":\"\"}");
		}
		// The category list is loaded in both branches, sorted by categoryName ascending. If
		// loading fails, handleErr is called and the page still renders without the list
		// attribute.
		try {
			//门户栏目分类
			List<PortletCategory> portletCategoryList = portletCategoryService.findCategoryList(getPortalContext(), "categoryName", "ASC");
			getRequest().setAttribute("portletCategoryList", portletCategoryList);
		} catch (PortalBizException e) {
			handleErr(e);
		}
		// This attribute is set even when the lookup above failed, in which case the page receives
		// whatever simpleReport holds at that point.
		getRequest().setAttribute("simpleReport", simpleReport);
		
		return "openSimpleReport";
	}
	
	/**
	 * 保存报表
	 */
	public void saveReportDetail(){
		String id = getRequest().getParameter("id");
		String name = getRequest().getParameter("name");
		String desc = getRequest().getParameter("desc");
		String categoryId = getRequest().getParameter("categoryId");
		String icon = getRequest().getParameter("icon");
		
		// A non-empty id means update: the stored report is loaded and only name, desc, category
		// and icon are overwritten. The SQL and chart settings written by saveReportDesign are
		// kept. A null or empty id creates a new record instead.
		if(id != null && !"".equals(id)){
			try {
				SimpleReport simpleReport = simpleReportService.findById(getPortalContext(), id);
				simpleReport.setName(name);
				simpleReport.setDesc(desc);
				simpleReport.setCategoryId(categoryId);
				simpleReport.setIcon(icon);
				SimpleReport sr = simpleReportService.update(getPortalContext(), simpleReport);
				// On success the Ajax reply carries no message and the entity returned by the
				// service, not the object built from the request.
				writeAjaxData(true, null, sr);
			} catch (PortalBizException e) {
				// On failure the message returned by handleErr is sent with a false flag and no
				// data.
				writeAjaxData(false, handleErr(e), null);
			}
		}else{
			SimpleReport simpleReport = new SimpleReport();
			simpleReport.setName(name);
			simpleReport.setDesc(desc);
			simpleReport.setCategoryId(categoryId);
			simpleReport.setIcon(icon);
			try {
				SimpleReport sr = simpleReportService.create(getPortalContext(), simpleReport);
				writeAjaxData(true, null, sr);
			} catch (PortalBizException e) {
				writeAjaxData(false, handleErr(e), null);
			}
		}
	}
	
	/**
	 * 获取报表列表
	 */
	public void findList() {
		PortalContext ctx = getPortalContext();
		
		PagingResult<SimpleReport> simpleReports = null;
		try {
			// pagingParam is an inherited field used as the paging input for the report list.
			simpleReports = simpleReportService.findList(ctx, pagingParam);
		} catch (Exception ex) {
			this.handleErr(ex);
			// On any exception an empty PagingResult is still written, so the client always gets a
			// paging response.
			simpleReports = new PagingResult<SimpleReport>();
		}
		
		this.writePagingResult(simpleReports);
	}
	
	/**
	 * 删除报表
	 */
	public void delete(){
		String id = getRequest().getParameter("id");
		// With a missing or empty id nothing is written to the response at all.
		if(id != null && !"".equals(id)){
			try {
				simpleReportService.delete(getPortalContext(), id);
				writeAjaxData(true, null, null);
			} catch (PortalBizException e) {
				writeAjaxData(false, handleErr(e), null);
			}
		}
	}
	
	/**
	 * 进入报表设计器页面
	 * @return
	 */
	public String openDesigner(){
		String id = getRequest().getParameter("id");
		// The id and report attributes are set only after a successful lookup. The designer view
		// name is returned in every case, including when any Throwable was caught and printed.
		if(id != null && !"".equals(id)){
			try {
				SimpleReport simpleReport = simpleReportService.findById(getPortalContext(), id);
				getRequest().setAttribute("id", id);
				getRequest().setAttribute("simpleReport", simpleReport);
			} catch (PortalBizException e) {
				handleErr(e);
			}catch (Throwable t){
				t.printStackTrace();
			}
		}
		
		return "simpleReportDesigner";
	}
	
	/**
	 * 选择cloumn name(选择作为x坐标的column)
	 * @return
	 */
	public String getChooseColumn(){
		String reportSql = getRequest().getParameter("reportSql");
		String chartType = getRequest().getParameter("chartType");
		String showStyle = getRequest().getParameter("showStyle");
		
		// The SQL text comes straight from the request with line breaks flattened. The service
		// derives the selectable columns from it, the chart type and the show style.
		reportSql = modifyReportSql(reportSql);
		// The designer methods use the EAS Context built from the request, not the PortalContext
		// used by the record methods above.
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String result = simpleReportService.getChooseColumn(ctx, reportSql, chartType, showStyle);
		writeData2Response(getResponse(), result);
		// Returns null because the result has already been written to the response by
		// writeData2Response.
		return null;
	}
	
	/**
	 * 通过sql获取并过滤column
	 * @return
	 */
	public String getColumn(){
		String reportSql = getRequest().getParameter("reportSql");
		reportSql = modifyReportSql(reportSql);
		Context ctx = WebContextUtil.getEasContext(getRequest());
		String result = simpleReportService.getColumn(ctx, reportSql);
		writeData2Response(getResponse(), result);
		return null;
	}
	
	/**
	 * 预览报表
	 * x_axis:x坐标
	 * y_axis:y坐标
	 * countName：y坐标参数选择的column
	 * countValue:y坐标参数选择的column的值
	 * @return
	 */
	public String previewReport(){
		String reportSql = getRequest().getParameter("reportSql");
		// Each axis and chart parameter goes through commons-lang escapeSql, which doubles single
		// quotes, so a'b becomes a''b. A null parameter stays null. reportSql only goes through
		// modifyReportSql.
		String x_axis = StringEscapeUtils.escapeSql(getRequest().getParameter("x_axis"));
		String y_axis = StringEscapeUtils.escapeSql(getRequest().getParameter("y_axis"));
		String countName = StringEscapeUtils.escapeSql(getRequest().getParameter("countName"));
		String countValue = StringEscapeUtils.escapeSql(getRequest().getParameter("countValue"));
		String chartType = StringEscapeUtils.escapeSql(getRequest().getParameter("chartType"));
		String chartName = StringEscapeUtils.escapeSql(getRequest().getParameter("chartName"));
		
		reportSql = modifyReportSql(reportSql);
		
		logger.info("reportSql:"+reportSql+",x_axis:"+x_axis+",y_axis:"+y_axis+",countName:"+countName+",countValue:"+countValue+",chartType:"+chartType+",chartName:"+chartName);
		String[] xAxisArray = null;
		String[] yAxisArray = null;
		String[] countNameArray = null;
		String[] countValueArray = null;
		// Comma lists become arrays, for example x_axis "month,region" gives ["month","region"]. A
		// missing or empty value leaves the array null, and it is passed to the builder as null.
		if(x_axis != null && !"".equals(x_axis)){
			xAxisArray = x_axis.split(",");
		}
		if(y_axis != null && !"".equals(y_axis)){
			yAxisArray = y_axis.split(",");
		}
		if(countName != null && !"".equals(countName)){
			countNameArray = countName.split(",");
		}
		if(countValue != null && !"".equals(countValue)){
			countValueArray = countValue.split(",");
		}
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		// The chart type alone selects the DataBuilder implementation, and that builder turns the
		// SQL and axis arrays into the report data string.
		DataBuilder dataBuilder = DataBuilderFactory.getDataBuilder(chartType);
		String reportData = dataBuilder.getReportData(ctx,reportSql,xAxisArray,yAxisArray,countNameArray,countValueArray);
		// The preview view receives the built data and the escaped chart name as request
		// attributes.
		getRequest().setAttribute("reportData", reportData);
		getRequest().setAttribute("chartName", chartName);
		
		return "previewReport";
	}
	
	/**
	 * 预览栏目报表图表展现
	 * x_axis:x坐标
	 * y_axis:y坐标
	 * countName：y坐标参数选择的column
	 * countValue:y坐标参数选择的column的值
	 * @return
	 */
	public String previewPortletReport(){
		// Builds chart data the same way as previewReport, but targets the portlet preview view
		// and also passes insId, which is not escaped, through to it.
		String reportSql = getRequest().getParameter("reportSql");
		String x_axis = StringEscapeUtils.escapeSql(getRequest().getParameter("x_axis"));
		String y_axis = StringEscapeUtils.escapeSql(getRequest().getParameter("y_axis"));
		String countName = StringEscapeUtils.escapeSql(getRequest().getParameter("countName"));
		String countValue = StringEscapeUtils.escapeSql(getRequest().getParameter("countValue"));
		String chartType = StringEscapeUtils.escapeSql(getRequest().getParameter("chartType"));
		String chartName = StringEscapeUtils.escapeSql(getRequest().getParameter("chartName"));
		String insId = getRequest().getParameter("insId");
		
		reportSql = modifyReportSql(reportSql);
		logger.info("reportSql:"+reportSql+",x_axis:"+x_axis+",y_axis:"+y_axis+",countName:"+countName+",countValue:"+countValue+",chartType:"+chartType+",chartName:"+chartName+",insId="+insId);
		String[] xAxisArray = null;
		String[] yAxisArray = null;
		String[] countNameArray = null;
		String[] countValueArray = null;
		if(x_axis != null && !"".equals(x_axis)){
			xAxisArray = x_axis.split(",");
		}
		if(y_axis != null && !"".equals(y_axis)){
			yAxisArray = y_axis.split(",");
		}
		if(countName != null && !"".equals(countName)){
			countNameArray = countName.split(",");
		}
		if(countValue != null && !"".equals(countValue)){
			countValueArray = countValue.split(",");
		}
		
		Context ctx = WebContextUtil.getEasContext(getRequest());
		DataBuilder dataBuilder = DataBuilderFactory.getDataBuilder(chartType);
		// Same call as in previewReport: null arrays stand for axis or count lists that were not
		// supplied.
		String reportData = dataBuilder.getReportData(ctx,reportSql,xAxisArray,yAxisArray,countNameArray,countValueArray);
		getRequest().setAttribute("reportData", reportData);
		getRequest().setAttribute("chartName", chartName);
		getRequest().setAttribute("insId", insId);
		
		return "previewPortletReport";
	}
	
	/**
	 * 预览报表表格
	 * @return
	 */
	public String previewReportTable(){
		// No query runs here. The flattened SQL and the column, alignment and width selections are
		// only handed to the table preview view as strings.
		String reportSql = getRequest().getParameter("reportSql");
		reportSql = modifyReportSql(reportSql);
		String selectColumns = getRequest().getParameter("selectColumns");
		String alignValue = getRequest().getParameter("alignValue");
		String widthValue = getRequest().getParameter("widthValue");
		
		logger.info("previewReportTable reportSql:"+reportSql+",selectColumns:"+selectColumns+",alignValue:"+alignValue+",widthValue:"+widthValue);
		
		getRequest().setAttribute("reportSql", reportSql);
		getRequest().setAttribute("selectColumns", selectColumns);
		getRequest().setAttribute("alignValue", alignValue);
		getRequest().setAttribute("widthValue", widthValue);
		
		return "previewReportTable";
	}
	
	/**
	 * 预览栏目报表表格
	 * @return
	 */
	public String previewPortletReportTable(){
		// The portlet variant of the table preview forwards the same attributes plus insId to its
		// own view.
		String reportSql = getRequest().getParameter("reportSql");
		reportSql = modifyReportSql(reportSql);
		String selectColumns = getRequest().getParameter("selectColumns");
		String alignValue = getRequest().getParameter("alignValue");
		String widthValue = getRequest().getParameter("widthValue");
		String insId = getRequest().getParameter("insId");
		
		logger.info("previewReportTable reportSql:"+reportSql+",selectColumns:"+selectColumns+",alignValue:"+alignValue+",widthValue:"+widthValue+",insId:"+insId);
		
		getRequest().setAttribute("reportSql", reportSql);
		getRequest().setAttribute("selectColumns", selectColumns);
		getRequest().setAttribute("alignValue", alignValue);
		getRequest().setAttribute("widthValue", widthValue);
		getRequest().setAttribute("insId", insId);
		
		return "previewPortletReportTable";
	}
	
	/**
	 * 分页查询sql
	 */
	public void viewResultSet() {
		// The SQL here is URL-decoded as UTF-8 rather than passed through modifyReportSql, and is
		// logged before and after decoding. An empty parameter writes nothing.
		PagingResult result = null;
		try {
			String reportSql = getRequest().getParameter("reportSql");
			if(!StringUtil.isEmpty(reportSql)){
				logger.info("viewResultSet reportSql1:"+reportSql);
				reportSql = URLDecoder.decode(reportSql,"UTF-8");
				logger.info("viewResultSet reportSql2:"+reportSql);
				Context ctx = WebContextUtil.getEasContext(getRequest());
				// The service runs the decoded SQL with the inherited pagingParam, and the
				// resulting page is written as a paging response.
				result = simpleReportService.findPagingList(ctx, reportSql, pagingParam);
				writePagingResult(result);
			}
			
		} catch (Exception ex) {
			handleErr(ex);
			// Any exception, including a decoding failure, writes an empty PagingResult so the
			// grid still receives a reply.
			result = new PagingResult();
			writePagingResult(result);
		}
	}
	
	/**
	 * 显示sql结果的页面
	 * @return
	 */
	public String loadViewResultSet(){
		String reportSql = getRequest().getParameter("reportSql");
		// Only prepares the result page: the flattened SQL is stored as an attribute for that
		// page.
		reportSql = modifyReportSql(reportSql);
		logger.info("loadViewResultSet reportSql:"+reportSql);
		getRequest().setAttribute("reportSql", reportSql);
		return "loadViewResultSet";
	}
	
	/**
	 * 保存报表设计
	 */
	public void saveReportDesign(){
		String id = getRequest().getParameter("id");
		String reportSql = getRequest().getParameter("reportSql");
		String showStyle = getRequest().getParameter("showStyle");
		String chartName = getRequest().getParameter("chartName");
		String chartType = getRequest().getParameter("chartType");
		String chartParams = getRequest().getParameter("chartParams");
		String tableAllParams = getRequest().getParameter("tableAllParams");
		String tableSelectedParams = getRequest().getParameter("tableSelectedParams");
		String tableSelectedAlign = getRequest().getParameter("tableSelectedAlign");
		String tableSelectedWidth = getRequest().getParameter("tableSelectedWidth");
		
		// Flattening is done before saving, so the stored SQL has no CR or LF characters.
		reportSql = modifyReportSql(reportSql);
		
		try{
			// The stored report is loaded by id and only the design fields are overwritten. Name,
			// description, category and icon stay as saveReportDetail left them.
			SimpleReport simpleReport = simpleReportService.findById(this.getPortalContext(), id);
			simpleReport.setReportSql(reportSql);
			simpleReport.setShowStyle(showStyle);
			simpleReport.setChartName(chartName);
			simpleReport.setChartType(chartType);
			simpleReport.setChartParams(chartParams);
			simpleReport.setTableAllParams(tableAllParams);
			simpleReport.setTableSelectedParams(tableSelectedParams);
			simpleReport.setTableSelectedAlign(tableSelectedAlign);
			simpleReport.setTableSelectedWidth(tableSelectedWidth);
			simpleReportService.update(this.getPortalContext(), simpleReport);
			// The success reply carries no data. Any exception is printed and reported with the
			// handleErr message.
			writeAjaxData(true, null, null);
		}catch(Exception e){
			e.printStackTrace();
			writeAjaxData(false, handleErr(e), null);
		}
	}
	
	/**
	 * Writes the text as-is with content type text/json in UTF-8. An IOException is logged and not
	 * rethrown, so the calling action still returns normally.
	 */
	private void writeData2Response(HttpServletResponse response, String data){
		logger.info("-----------------------data:"+data);
		response.setContentType("text/json;charset=utf-8");  
       try {  
           response.getWriter().write(data);
           response.getWriter().flush();
       } catch (IOException e) {  
           logger.error("Response回写数据出错", e);
       }  
	}
	
	/**
	 * 加载系统变量树
	 * @return
	 */
	public String loadSystemVar(){
		Context ctx = WebContextUtil.getEasContext(getRequest());
	    // A BaseVarProvider built on the EAS context enumerates the system variables, and the list
	    // goes to the variable tree view.
	    IVarProvider varProvider = new BaseVarProvider(ctx);
	    List list = varProvider.enumVars();
	    getRequest().setAttribute("systemVars", list);
	    
	    return "loadSystemVar";
	}
	
	//只过滤\n\r
	private String modifyReportSql(String reportSql){
		// Expects a non-null string. Each LF and each CR becomes one space, so "a\r\nb" becomes "a
		// b" with two spaces. Tabs and other characters are left unchanged.
		String sql = reportSql;
    	sql = sql.replaceAll("\n", " ");
    	sql = sql.replaceAll("\r", " ");
    	return sql;
	}
}
