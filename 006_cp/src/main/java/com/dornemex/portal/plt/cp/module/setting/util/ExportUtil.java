/*
 * Builds Apache POI HSSF (.xls) cell styles and cells. Each style factory makes a new font and
 * style in the given workbook and sets size, bold, alignment or number format. createCell writes a
 * string or numeric value into a new cell with an optional style. createHeadCell writes a title
 * into column 0 and merges it across two rows and five columns.
 */
package com.dornemex.portal.plt.cp.module.setting.util;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Class_Dec:导出用的工具类
 */
public class ExportUtil {
	/**
	 * Font height is in twentieths of a point, so 260 gives 13 pt bold. Every call adds a new font
	 * and style to the workbook, and HSSF workbooks hold a limited number of styles, so create
	 * each style once per workbook and reuse it.
	 */
	public static HSSFCellStyle createCommonTitleStyle(HSSFWorkbook wb){
		//创建标题样式
		HSSFFont boldFont=wb.createFont();
		boldFont.setFontHeight((short)260);
		boldFont.setBold(true);
		HSSFCellStyle style=wb.createCellStyle();
		style.setFont(boldFont);
		return style;
	}
	
	public static HSSFCellStyle createCenterTitleStyle(HSSFWorkbook wb){
		//创建标题样式
		HSSFFont boldFont=wb.createFont();
		boldFont.setFontHeight((short)260);
		boldFont.setBold(true);
		HSSFCellStyle style=wb.createCellStyle();
		style.setFont(boldFont);
		style.setVerticalAlignment(VerticalAlignment.CENTER);
		style.setAlignment(HorizontalAlignment.CENTER);
		return style;
	}

	/**
	 * A height of 200 gives 10 pt, not bold.
	 */
	public static HSSFCellStyle createTextStyle(HSSFWorkbook wb){
		//创建插入数据单元格的样式
		HSSFFont boldFont=wb.createFont();
		boldFont.setFontHeight((short)200);
		HSSFCellStyle style=wb.createCellStyle();
		style.setFont(boldFont);
		return style;
	}
	

   public static HSSFCellStyle createNumericStyle(HSSFWorkbook wb){
    HSSFFont boldFont=wb.createFont();
      boldFont.setFontHeight((short)200);
      HSSFCellStyle style=wb.createCellStyle();

      HSSFDataFormat format= wb.createDataFormat();
      // The "0.00" format shows two decimals, so 3.456 displays as 3.46 while the stored value is
      // unchanged.
      style.setDataFormat(format.getFormat("0.00"));
      style.setFont(boldFont);
      return style;
   }
	public static HSSFCellStyle createIntStyle(HSSFWorkbook wb){
     HSSFFont boldFont=wb.createFont();
       boldFont.setFontHeight((short)200);
       HSSFCellStyle style=wb.createCellStyle();

       HSSFDataFormat format= wb.createDataFormat();
       // The "0" format shows no decimals, so 7.6 displays as 8.
       style.setDataFormat(format.getFormat("0"));
       style.setFont(boldFont);
       return style;
    }
	
	
	/**
	 * The column is cast to short, and a null style leaves the default style. Cell types other
	 * than STRING and NUMERIC leave the new cell blank.
	 */
	public static void createCell(HSSFRow row,int column,HSSFCellStyle style,CellType cellType,Object value){
		HSSFCell cell=row.createCell((short)column);
		if(style!=null)cell.setCellStyle(style);
		switch(cellType){
		case STRING:
			if(value!=null){
			cell.setCellValue(new HSSFRichTextString(value.toString()));
			}else{
				cell.setCellValue(new HSSFRichTextString(""));
			}
			break;
		case NUMERIC:
			cell.setCellType(CellType.NUMERIC);
	          if(value!=null){
	            try {
	              // A value of "12.5" is stored as the number 12.5. Text such as "abc" fails to
	              // parse and, like null, ends up as an empty string cell, because setting a rich
	              // text value switches the cell to string type.
	              cell.setCellValue(Double.parseDouble(value.toString()));
                } catch (Exception e) {
                  cell.setCellValue(new HSSFRichTextString(""));
                }
	          }else{
	            cell.setCellValue(new HSSFRichTextString(""));
	          }
	          break;
	        default:
	          break;
		}
		
	}
	
	
	  /**
	   * value must be non-null because toString is called on it.
	   */
	  public static void createHeadCell(HSSFSheet sheet,HSSFRow row,HSSFCellStyle style,Object value){
      HSSFCell cell =row.createCell(0);
      cell.setCellValue(new HSSFRichTextString(value.toString()));
      cell.setCellStyle(style);
      // The merge spans this row and the next across columns 0 to 4, so a row at index 0 covers
      // A1:E2; content for the data should start two rows below.
      CellRangeAddress region=new CellRangeAddress(row.getRowNum(), row.getRowNum()+1, 0, 4);
      sheet.addMergedRegion(region);
  }
  
}
