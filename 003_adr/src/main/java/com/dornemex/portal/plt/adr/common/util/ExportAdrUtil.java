/*
 * Builds an in-memory .xls workbook listing contacts on one sheet named 通讯录: a header row of seven
 * titles, then one row per ContactsInfo in list order with number, name, department, position,
 * office phone, mobile and email. exportExcel drives the work, first setting fixed column widths,
 * then writing every cell through createCell with the single style from createTitleStyle, shared
 * by header and data cells alike.
 */
package com.dornemex.portal.plt.adr.common.util;

import com.dornemex.bos.Context;
import com.dornemex.portal.plt.adr.module.dto.ContactsInfo;

import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExportAdrUtil {
	
	/**
	 * Exceptions while filling the sheet are only printed, so the caller may receive a partly
	 * filled workbook, or null if the workbook constructor itself failed.
	 */
	@SuppressWarnings("deprecation")
	public static HSSFWorkbook exportExcel(Context context,ArrayList<ContactsInfo> list) {
		HSSFWorkbook workbook = null;

		try {
			// 创建HSSFWorkbook对象
			workbook = new HSSFWorkbook();
			// 创建HSSFSheet对象
			HSSFSheet sheet = workbook.createSheet("通讯录");
			setSheetColumnWidth(sheet);

			HSSFRow row;
			HSSFCellStyle style = createTitleStyle(workbook);
			// A null or empty list produces only row 0 holding 查无资料, with no header row.
			if (list != null && !list.isEmpty()) {

				// 第一行，表头
				row = sheet.createRow(0); // 创建第一行
				createCell(row, 0, style, HSSFCell.CELL_TYPE_STRING, "员工编码");
				createCell(row, 1, style, HSSFCell.CELL_TYPE_STRING, "姓名");
				createCell(row, 2, style, HSSFCell.CELL_TYPE_STRING, "部门");
				createCell(row, 3, style, HSSFCell.CELL_TYPE_STRING, "职位");
				createCell(row, 4, style, HSSFCell.CELL_TYPE_STRING, "办公电话");
				createCell(row, 5, style, HSSFCell.CELL_TYPE_STRING, "手机号码");
				createCell(row, 6, style, HSSFCell.CELL_TYPE_STRING, "电子邮箱");

				for (int i = 0; i < list.size(); i++) {
					ContactsInfo linkMan = list.get(i);

					// Row index is i + 1 because row 0 is the header.
					row = sheet.createRow(i + 1);
					// 编码
					createCell(row, 0, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getNumber());
					// 姓名
					createCell(row, 1, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getName());
					// 部门
					createCell(row, 2, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getDepName());
					// 职位
					createCell(row, 3, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getPosition());
					// 办公电话
					createCell(row, 4, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getOfficePhone());
					// 手机号码
					createCell(row, 5, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getMobile());
					// 电子邮箱
					createCell(row, 6, style, HSSFCell.CELL_TYPE_STRING,
							linkMan.getEmail());
				}
			} else {
				row = sheet.createRow(0); // 创建第一行
				createCell(row, 0, style, HSSFCell.CELL_TYPE_STRING, "查无资料");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return workbook;
	}

	
	private static void setSheetColumnWidth(HSSFSheet sheet) {
		// Widths are in 1/256 of a character: 3000 is about 11.7 characters, 5000 about 19.5 and
		// 8000 about 31.3, so department and email get the widest columns.
		sheet.setColumnWidth((short) 0, (short) (3000)); 
		sheet.setColumnWidth((short) 1, (short) (3000)); 
		sheet.setColumnWidth((short) 2, (short) (8000));
		sheet.setColumnWidth((short) 3, (short) (5000)); 
		sheet.setColumnWidth((short) 4, (short) (5000));
		sheet.setColumnWidth((short) 5, (short) (5000)); 
		sheet.setColumnWidth((short) 6, (short) (8000));
				
	}


	/**
	 * 创建单元格，写入内容
	 * @param row
	 * @param column
	 * @param style
	 * @param cellType
	 * @param value
	 */
	private static void createCell(HSSFRow row, int column, HSSFCellStyle style,
			int cellType, Object value) {
		HSSFCell cell = row.createCell((short) column);
		if (style != null)
			cell.setCellStyle(style);
		// String cells get toString or "" for null; numeric cells get the parsed double, or ""
		// when the value is null or not a number; any other cellType leaves the cell styled but
		// empty.
		switch (cellType) {
		case HSSFCell.CELL_TYPE_STRING:
			if (value != null)
				cell.setCellValue(value.toString());
			else
				cell.setCellValue("");
			break;
		case HSSFCell.CELL_TYPE_NUMERIC:
			cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
			if (value != null)
				try {
					cell.setCellValue(Double.parseDouble(value.toString()));
				} catch (Exception e) {
					cell.setCellValue("");
				}
			else {
				cell.setCellValue("");
			}
			break;

		}

	}

	/**
	 * 创建 标题字段
	 * 
	 * @param wb
	 * @return
	 */
	private static HSSFCellStyle createTitleStyle(HSSFWorkbook wb) {
		HSSFFont boldFont = wb.createFont();
		// Font height is in 1/20 of a point, so 200 gives 10 pt; size is the only attribute this
		// style sets.
		boldFont.setFontHeight((short) 200);
		HSSFCellStyle style = wb.createCellStyle();
		style.setFont(boldFont);
		return style;
	}
}
