/*
 * Serves the seal log pages: two handlers return paged management and stamping logs, and exportLog
 * sends one of four reports as an .xls download. Each handler reads its filters from request
 * parameters into a string map through one of the build*Param helpers. It then passes that map,
 * with the request's context, to a service bean. In an export, the type parameter picks the filter
 * builder, the sheet name, the header layout and the data query, so the four type strings must
 * match across exportLog, createReportHead and createReportBody. createReportHead fills row 0 and
 * createReportBody fills rows from 1 down, and only then does printExcel write the workbook to the
 * response.
 */
package com.dornemex.portal.plt.cp.module.setting.action;

import com.dornemex.bos.Context;
import com.dornemex.eas.cp.common.web.util.WebContextUtil;
import com.dornemex.jdbc.rowset.IRowSet;
import com.dornemex.portal.biz.common.action.BaseAction;
import com.dornemex.portal.biz.common.dao.PagingResult;
import com.dornemex.portal.plt.cp.common.util.CpServiceLocator;
import com.dornemex.portal.plt.cp.module.setting.dto.LogDTO;
import com.dornemex.portal.plt.cp.module.setting.service.CommonSealPremService;
import com.dornemex.portal.plt.cp.module.setting.service.PersonalSealPremService;
import com.dornemex.portal.plt.cp.module.setting.service.StampLogService;
import com.dornemex.portal.plt.cp.module.setting.util.ExportUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;

/**
 * 签章中心设置->操作日志管理
 */
public class LogManageAction extends BaseAction {

	/**
	 * Service beans are looked up once when the action is created and kept per instance. The stamp
	 * log service backs both paged listings and the two log exports, while the other two serve
	 * only the permission exports.
	 */
	private StampLogService stampLogServiceImpl = (StampLogService) CpServiceLocator
			.getBean("stampLogService");
	private CommonSealPremService commonSealPremServiceImpl = (CommonSealPremService) CpServiceLocator
			.getBean("commonSealPremService");
	private PersonalSealPremService personalSealPremServiceImpl = (PersonalSealPremService) CpServiceLocator
			.getBean("personalSealPremService");

	/**
	 * Builds the management-log filter, asks the service for one page using the inherited
	 * pagingParam, and writes that page through writePagingResult. Any exception is only printed,
	 * so on failure this method writes nothing to the response.
	 */
	public void loadManagerLog() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			Map<String, String> paramMap = this.buildManageLogParam();
			PagingResult<LogDTO> pagingResult = stampLogServiceImpl
					.getMamageLogPageList(ctx, paramMap, pagingParam);
			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * getParameter yields null for an absent parameter and HashMap keeps null values, so the
	 * service always receives these six keys, some of which may be null.
	 */
	private Map<String, String> buildManageLogParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("operation", getRequest().getParameter("operation"));
		param.put("permissionPersonId", getRequest()
				.getParameter("permissionPersonId"));
		param.put("operationPersonId", getRequest()
				.getParameter("operationPersonId"));
		param.put("beginDate", getRequest().getParameter("beginDate"));
		param.put("endDate", getRequest().getParameter("endDate"));
		param.put("sealId", getRequest().getParameter("sealId"));
		return param;
	}

	/**
	 * Same flow as loadManagerLog, but with the stamp-log filter and the stamp-log page query.
	 * Exceptions are likewise only printed.
	 */
	public void loadStampLog() {
		try {
			Context ctx = WebContextUtil.getEasContext(getRequest());
			Map<String, String> paramMap = this.buildStampLogParam();
			PagingResult<LogDTO> pagingResult = stampLogServiceImpl
					.getStampLogPageList(ctx, paramMap, pagingParam);
			writePagingResult(pagingResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compared with the management filter, this adds title and drops operation and
	 * permissionPersonId. exportLog reuses it for the stamplog type, so the listing and the export
	 * read the same parameters.
	 */
	private Map<String, String> buildStampLogParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("operationPersonId", getRequest()
				.getParameter("operationPersonId"));
		param.put("beginDate", getRequest().getParameter("beginDate"));
		param.put("endDate", getRequest().getParameter("endDate"));
		param.put("sealId", getRequest().getParameter("sealId"));
		param.put("title", getRequest().getParameter("title"));
		return param;
	}

	/**
	 * Filter for the personal seal permission export. It differs from buildCommonParam only in
	 * taking ownerId where that one takes orgId.
	 */
	private Map<String, String> buildPersonalParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("comSealId", getRequest().getParameter("comSealId"));
		param.put("ownerId", getRequest().getParameter("ownerId"));
		param.put("permissionPersonId", getRequest()
				.getParameter("permissionPersonId"));
		param.put("operationPersonId", getRequest()
				.getParameter("operationPersonId"));
		param.put("beginDate", getRequest().getParameter("beginDate"));
		param.put("endDate", getRequest().getParameter("endDate"));
		return param;
	}

	private Map<String, String> buildCommonParam() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("comSealId", getRequest().getParameter("comSealId"));
		param.put("orgId", getRequest().getParameter("orgId"));
		param.put("permissionPersonId", getRequest()
				.getParameter("permissionPersonId"));
		param.put("operationPersonId", getRequest()
				.getParameter("operationPersonId"));
		param.put("beginDate", getRequest().getParameter("beginDate"));
		param.put("endDate", getRequest().getParameter("endDate"));
		return param;
	}

	/**
	 * Only a non-null type produces output; without one the response is left untouched. For an
	 * unrecognised type no branch matches, so paramMap stays the empty map and reportDesc stays
	 * null.
	 */
	public void exportLog() {
		try {
			String reportDesc = null;
			HSSFWorkbook workbook = new HSSFWorkbook();
			String type = getRequest().getParameter("type");
			String isShowDate = getRequest().getParameter("isShowDate");
			Map<String, String> paramMap = new HashMap<String, String>();
			if (type != null) {
				if ("commonSealPermission".equals(type)) {
					paramMap = this.buildCommonParam();
					reportDesc = "公章授权";
				} else if ("personalSealPermission".equals(type)) {
					paramMap = this.buildPersonalParam();
					reportDesc = "私章授权";
				} else if ("managelog".equals(type)) {
					paramMap = this.buildManageLogParam();
					reportDesc = "印章管理日志";
				} else if ("stamplog".equals(type)) {
					paramMap = this.buildStampLogParam();
					reportDesc = "盖章日志";
				}
				// The report label is used as the sheet name and as the base of the download file
				// name.
				HSSFSheet sheet = workbook.createSheet(reportDesc);
				this.createReportHead(reportDesc, workbook, sheet, type);
				this.createReportBody(workbook, sheet, type, paramMap);
				if (workbook != null) {
					// Only the exact string true adds a timestamp. The pattern puts hyphens, not
					// colons, between the time fields, so a label L becomes L-yyyy-MM-dd HH-mm-ss
					// filled in with the current time.
					if ("true".equals(isShowDate)) {
						Date date=new Date();
						DateFormat adf=new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
						reportDesc=reportDesc+"-"+adf.format(date);
					}
					printExcel(workbook, reportDesc);
				}
			}

		} catch (Exception e) { 
			// Failures from the queries or the stream are only printed. If the body throws,
			// printExcel is never reached and no file is sent.
			e.printStackTrace();
		}
	}

	/**
	 * Sends the workbook as an attachment named fileName plus .xls. The name is encoded to GB2312
	 * bytes, which are then read back as ISO-8859-1, so each byte becomes one header character and
	 * non-ASCII labels reach the client as raw GB2312 bytes. A null name falls back to sample.
	 */
	private void printExcel(HSSFWorkbook workbook, String fileName) {
		HttpServletResponse response = this.getResponse();
		ServletOutputStream out = null;
		System.out.println("***** xyz 日志导出，文件名为:"+fileName);
		try {
			fileName = fileName == null ? "sample" : new String(fileName
					.getBytes("GB2312"), "ISO-8859-1");
			response.setHeader("Content-disposition",
					"attachment; filename=" + fileName + ".xls");
			// The declared charset is GB2312, the same encoding used for the file name bytes
			// above.
			response.setContentType("application/x-msdownload;charset=GB2312");
			out = response.getOutputStream();
			workbook.write(out);
			out.flush();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when writing fails. Errors from close
			// are printed, not rethrown.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes the header row at row 0 for the given type and sets column widths. POI measures
	 * widths in 1/256 of a character, so 5000 is about 19.5 characters and 8000 about 31. An
	 * unrecognised type leaves the sheet empty. Only the title style is used here; the other style
	 * calls' results are not kept.
	 */
	private void createReportHead(String reportDesc, HSSFWorkbook workbook,
			HSSFSheet sheet, String type) {
		HSSFCellStyle titleStyle = ExportUtil.createCommonTitleStyle(workbook);
		ExportUtil.createTextStyle(workbook);
		ExportUtil.createNumericStyle(workbook);
		ExportUtil.createCenterTitleStyle(workbook);
		int rowNum = 0;
		int colNum = 0;
		// The two permission layouts share the same eight widths and differ only in the labels of
		// the first two columns.
		if ("commonSealPermission".equals(type)) {
			sheet.setColumnWidth(0, 6000);
			sheet.setColumnWidth(1, 5000);
			sheet.setColumnWidth(2, 3000);
			sheet.setColumnWidth(3, 5000);
			sheet.setColumnWidth(4, 5000);
			sheet.setColumnWidth(5, 5000);
			sheet.setColumnWidth(6, 5000);
			sheet.setColumnWidth(7, 5000);
			rowNum = 0;
			// Each label's column is its position in this sequence via colNum++, so
			// createReportBody must write its cells in the same order for the same type.
			HSSFRow row = sheet.createRow(rowNum++);
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "公章名称");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "所属组织");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "存储方式");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "被授权使用者");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权开始日期");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权截止日期");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权人");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权日期");

		} else if ("personalSealPermission".equals(type)) {
			sheet.setColumnWidth(0, 6000);
			sheet.setColumnWidth(1, 5000);
			sheet.setColumnWidth(2, 3000);
			sheet.setColumnWidth(3, 5000);
			sheet.setColumnWidth(4, 5000);
			sheet.setColumnWidth(5, 5000);
			sheet.setColumnWidth(6, 5000);
			sheet.setColumnWidth(7, 5000);
			rowNum = 0;
			HSSFRow row = sheet.createRow(rowNum++);
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "私章名称");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "所有者");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "存储方式");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "被授权使用者");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权开始日期");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权截止日期");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权人");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权日期");

		} else if ("managelog".equals(type)) {
			// Six columns for the management log; the last and widest holds the operation detail
			// text.
			sheet.setColumnWidth(0, 5000);
			sheet.setColumnWidth(1, 4000);
			sheet.setColumnWidth(2, 3000);
			sheet.setColumnWidth(3, 6000);
			sheet.setColumnWidth(4, 5000);
			sheet.setColumnWidth(5, 8000);
			rowNum = 0;
			HSSFRow row = sheet.createRow(rowNum++);
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "日期时间");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "操作");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "操作人");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "印章名称");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "被授权使用者");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "操作说明");

		} else if ("stamplog".equals(type)) {
			// Nine columns, matching the nine cells written per record for stamplog in
			// createReportBody.
			sheet.setColumnWidth(0, 5000);
			sheet.setColumnWidth(1, 5000);
			sheet.setColumnWidth(2, 3000);
			sheet.setColumnWidth(3, 4000);
			sheet.setColumnWidth(4, 4000);
			sheet.setColumnWidth(5, 5000);
			sheet.setColumnWidth(6, 5000);
			sheet.setColumnWidth(7, 5000);
			sheet.setColumnWidth(8, 6000);
			rowNum = 0;
			HSSFRow row = sheet.createRow(rowNum++);
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "日期");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "印章名称");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "日志类型");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "签章用户");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "授权使用者");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "子系统");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "模块");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "单据名称");
			ExportUtil.createCell(row, colNum++, titleStyle, CellType.STRING, "标题");

		}
	}

	/**
	 * Runs the non-paged list query for the type and writes one row per record, every cell as a
	 * string in the text style. A null row set leaves only the header row.
	 */
	private void createReportBody(HSSFWorkbook workbook, HSSFSheet sheet,
			String type, Map<String, String> paramMap) throws Exception {
		Context ctx = WebContextUtil.getEasContext(getRequest());
		HSSFCellStyle textStyle = ExportUtil.createTextStyle(workbook);
		int colNum = 0;
		int rowNum = 0;
		if ("commonSealPermission".equals(type)) {
			IRowSet rowSet = commonSealPremServiceImpl.getComSealPremList(ctx,
					paramMap);
			// Starts at 1 so data rows never overwrite the header row written by createReportHead.
			rowNum = 1;
			if (rowSet != null) {
				while (rowSet.next()) {
					// colNum is reset for each record so every row starts at column 0.
					colNum = 0;
					// Column names are dotted paths into related objects, read exactly as the
					// query returns them. storeType is read last but written third, to match the
					// header order.
					String sealName = rowSet.getString("sealName.name");
					String belongOrg = rowSet.getString("sealName.belogOrg.name");
					String user = rowSet.getString("user.name");
					String startDate = rowSet.getString("startDate");
					String endDate = rowSet.getString("endDate");
					String settingPerson = rowSet
							.getString("settingPerson.name");
					String createTime = rowSet.getString("createTime");
					String storeType = rowSet.getString("sealName.storeType");
					HSSFRow row = sheet.createRow(rowNum++);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							sealName);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							belongOrg);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							storeType);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							user);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							startDate);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							endDate);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							settingPerson);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							createTime);

				}
			}

		} else if ("personalSealPermission".equals(type)) {
			// Same row layout as the common-seal branch, except that owner.name fills the second
			// column instead of the organisation name.
			IRowSet rowSet = personalSealPremServiceImpl.getPersonalSealPremList(ctx,paramMap);
			rowNum = 1;
			if (rowSet != null) {
				while (rowSet.next()) {
					colNum = 0;
					String personalSealName = rowSet.getString("sealName.name");
					String owner = rowSet.getString("owner.name");
					String user = rowSet.getString("user.name");
					String startDate = rowSet.getString("startDate");
					String endDate = rowSet.getString("endDate");
					String settingPerson = rowSet
							.getString("settingPerson.name");
					String createTime = rowSet.getString("createTime");
					String storeType = rowSet.getString("sealName.storeType");
					HSSFRow row = sheet.createRow(rowNum++);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							personalSealName);
					ExportUtil
							.createCell(row, colNum++, textStyle, CellType.STRING, owner);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							storeType);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							user);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							startDate);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							endDate);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							settingPerson);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							createTime);
				}
			}
		} else if ("managelog".equals(type)) {
			// The list query takes no pagingParam, so the sheet is not limited to one page.
			IRowSet rowSet = stampLogServiceImpl.getMamageLogList(ctx,paramMap);
			rowNum = 1;
			if (rowSet != null) {
				while (rowSet.next()) {
					colNum = 0;
					// Keeps only the first 16 characters of the time text; for example, a
					// 19-character value is cut to its first 16. A null or shorter value throws
					// here, which ends the whole export through exportLog's catch.
					String occurTime = rowSet.getString("occurTime").substring(0,
							16);
					String operation = rowSet.getString("operation");
					String operationPerson = rowSet
							.getString("operationPerson.name");
					String seal = rowSet.getString("seal.name");
					String permissionPerson = rowSet
							.getString("permissionPerson.name");
					String operationDetail = rowSet.getString("operationDetail");
					HSSFRow row = sheet.createRow(rowNum++);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							occurTime);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							operation);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							operationPerson);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							seal);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							permissionPerson);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							operationDetail);
				}
			}
		} else if ("stamplog".equals(type)) {
			// Like the managelog branch, this reads the full list query rather than the paged one.
			IRowSet rowSet = stampLogServiceImpl.getStampLogList(ctx,paramMap);
			rowNum = 1;
			if (rowSet != null) {
				while (rowSet.next()) {
					colNum = 0;
					String occurTime = rowSet.getString("occurTime").substring(0,
							16);
					// operationType fills the third header. seal is written into the second column
					// before it, so the write order here differs from the read order.
					String operation = rowSet.getString("operationType");
					String operationPerson = rowSet
							.getString("operationPerson.name");
					String seal = rowSet.getString("seal.name");
					String permissionPerson = rowSet
							.getString("permissionPerson.name");
					String subsystem=rowSet.getString("subsystem");
					String submodel=rowSet.getString("submodel");
					String entityName=rowSet.getString("entityName");
					String billTitle=rowSet.getString("billTitle");
					HSSFRow row = sheet.createRow(rowNum++);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							occurTime);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING, seal);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING, operation);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							operationPerson);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							permissionPerson);
					
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							subsystem);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							submodel);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							entityName);
					ExportUtil.createCell(row, colNum++, textStyle, CellType.STRING,
							billTitle);
				}
			}
		}
	}
}
