/*
 * Serializable description of a content column: its identity, display settings held as strings and
 * boxed numbers, its class list, and the currently selected class. RecentAction stores instances
 * in the HTTP session, which is why the class is Serializable. Every accessor except getName is a
 * direct field pass-through.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

import com.dornemex.portal.plt.cp.common.util.StringTool;

import java.io.Serializable;
import java.util.List;

public class ColumnDTO implements Serializable {
	/**
	 * A public static String, shared by all instances; given its value, it is presumably used as a
	 * session attribute name elsewhere.
	 */
	public static String sessionColumnList = "CUUR_USER_COLUMNLIST";
	
	private String id;
	private String name;
	private String number;
	private String simplename;
	/**
	 * The numeric settings are boxed Integers, so null means not configured; unboxing one that was
	 * never set would throw.
	 */
	private Integer contentWidth;
	private Integer contentHight;
	private Integer displayCount;
	/**
	 * The display flags are kept as strings rather than booleans, so the view has to compare their
	 * text.
	 */
	private String displayauthor;//显示作者
	private String displaydate;  //显示发布时间
	private String displayClass;  //栏目下类别显示方式
	private String scrollType; //图片浏览
	private String fileId; //图片ID
	private Integer colcount;//列表显示列数
	private String isCuur;
	private String columnType;
	/**
	 * A raw List; RecentAction fills it from ClassService.findClassList when the column is first
	 * cached in the session.
	 */
	private List classList;
	private String picShowType;
	private String isDisplayMore;
	/**
	 * Set separately from classList, so the selected class is held by reference and is not looked
	 * up from the list.
	 */
	private ClassDTO cuurClassDTO;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Length is measured in bytes of the platform default charset, not in characters. Ten CJK
	 * characters in UTF-8 take 30 bytes, which is over 28, so StringTool.chartAt(name, 28)
	 * supplies the result; 28 ASCII letters take exactly 28 bytes and are returned unchanged. The
	 * stored field itself is never altered.
	 */
	public String getName() {
		if(null != name && name.getBytes().length>28){
			return StringTool.chartAt(name,28);
		}
		return name;
	}

	/**
	 * Stores the full name; any shortening happens only when getName reads it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getSimplename() {
		return simplename;
	}

	public void setSimplename(String simplename) {
		this.simplename = simplename;
	}

	public Integer getContentWidth() {
		return contentWidth;
	}

	public void setContentWidth(Integer contentWidth) {
		this.contentWidth = contentWidth;
	}

	public Integer getContentHight() {
		return contentHight;
	}

	public void setContentHight(Integer contentHight) {
		this.contentHight = contentHight;
	}

	public Integer getDisplayCount() {
		return displayCount;
	}

	public void setDisplayCount(Integer displayCount) {
		this.displayCount = displayCount;
	}

	public Integer getColcount() {
		return colcount;
	}

	public void setColcount(Integer colcount) {
		this.colcount = colcount;
	}

	public List getClassList() {
		return classList;
	}

	public void setClassList(List classList) {
		this.classList = classList;
	}

	public String getIsCuur() {
		return isCuur;
	}

	public void setIsCuur(String isCuur) {
		this.isCuur = isCuur;
	}

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public ClassDTO getCuurClassDTO() {
		return cuurClassDTO;
	}

	public void setCuurClassDTO(ClassDTO cuurClassDTO) {
		this.cuurClassDTO = cuurClassDTO;
	}

	public String getDisplayauthor() {
		return displayauthor;
	}

	public void setDisplayauthor(String displayauthor) {
		this.displayauthor = displayauthor;
	}

	public String getDisplaydate() {
		return displaydate;
	}

	public void setDisplaydate(String displaydate) {
		this.displaydate = displaydate;
	}

	public String getPicShowType() {
		return picShowType;
	}

	public void setPicShowType(String picShowType) {
		this.picShowType = picShowType;
	}

	public String getDisplayClass() {
		return displayClass;
	}

	public void setDisplayClass(String displayClass) {
		this.displayClass = displayClass;
	}

	public String getScrollType() {
		return scrollType;
	}

	public void setScrollType(String scrollType) {
		this.scrollType = scrollType;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getIsDisplayMore() {
		return isDisplayMore;
	}

	public void setIsDisplayMore(String isDisplayMore) {
		this.isDisplayMore = isDisplayMore;
	}
}
