/*
 * Carries the settings of one content column from the request to ColumnServiceImpl.columnSave,
 * which copies them onto the stored column record. Most flags and counts are held as strings. The
 * service reads flags with Boolean.valueOf, so anything other than "true" in any letter case,
 * including null, counts as false. It parses most counts with Integer.parseInt and falls back to a
 * default for empty or unparsable text. The constructor fills defaults so a form that omits a
 * field still yields a usable column, and fields it leaves out stay null.
 */
package com.dornemex.portal.plt.cm.module.column.dto;

public class ColumnDto {
	/**
	 * Empty means a new column, and columnSave then creates a fresh ID; a non-empty value selects
	 * the existing column to edit.
	 */
	private String ID =""	;							
	private String readRightNames;
	/**
	 * Null, empty or the text "undefined" makes columnSave store the common column type; any other
	 * value is looked up with ColumnTypeEnum.getEnum.
	 */
	private String	columnType;
	private String columnName		= null;
	private String	columnNameJson;
	private String	readRightIDs	;
	private String	processInfo	;
	private String	classAdminNames;
	private String	classAdminIDs	;
	/**
	 * Besides the stored flag, this value switches the status of matching portlet definitions
	 * between ENABLE and DISABLE during columnSave.
	 */
	private String	effect	;
	private String	creatPortlet	;
	private String	cuFilter	;
	private String	publishToDesktop;
	private String	pushToXT	;
	private String	showInNotice;
	private String	inNewPortlet	;
	private String	displayAuthor	;
	private String	displayDate	;
	private String	displayClass	;
	private String	displayCount	;
	/**
	 * Parsed as an int: empty or "0" gives 1, "3" gives 3, and "x" falls back to 1.
	 */
	private String	colCount;
	/**
	 * Null, empty or "undefined" becomes the static scroll type in columnSave.
	 */
	private String	scrollType	;
	private String	scrollCount	;
	private String	displayPicCount	;
	/**
	 * Plain ints copied straight to the record, with no range check.
	 */
	private int	contentWidth	;
	private int	contentHight	;
	/**
	 * Codes "10" to "50" pick one of five picture layouts, and empty defaults to the first; any
	 * other code leaves the record's current layout as it was.
	 */
	private String picShowType;
	/**
	 * subEdit is stored only while this reads as true; otherwise the record's sub-edit-or-workflow
	 * value is cleared to null.
	 */
	private String canContribute;
	private String subEdit;
	private String desc = null;
	private String descJson;
	/**
	 * Uploaded only when present with a length above 1; null or a shorter file keeps the record's
	 * current picture.
	 */
	private FileModel picFile;	
	private boolean canChangeType;			//是否可以更改栏目类型
	private String viewCount ;  //按栏目摘要数量
	/**
	 * Codes "10", "20" and "30" map to text only, picture only, and text with picture; null or
	 * empty defaults to text only.
	 */
	private String linkPicShowType ;  //链接方式显示类型
	private String isDisplayMore;    //是否显示更多按钮
	
	
	
	
	/**
	 * Runs after the field initializers. Flags become "true" or "false" text, counts become "5"
	 * except colCount "1", and role lists are empty. Width and height are 234 by 172, and
	 * processInfo, picFile and linkPicShowType are null.
	 */
	public ColumnDto() {
	    this.classAdminIDs="";
		this.classAdminNames="";
		this.readRightIDs="";	
		this.readRightNames="";
		this.effect="true"	;
		this.creatPortlet="true";	
		this.cuFilter="false"	;
		this.scrollCount="5"	;
		this.displayAuthor="true"	;
		this.displayCount="5"	;
		this.scrollType="";
		this.columnType="";
		this.processInfo=null;
		this.displayClass="false";
		this.inNewPortlet="false";
		this.colCount="1";
		this.displayDate="false";
		this.publishToDesktop="false";
		this.canContribute="false";
		this.contentWidth=234;
		this.contentHight=172;
		this.picFile = null;
		this.canChangeType=true;
		this.viewCount="5"	;
		this.linkPicShowType = null;
		this.isDisplayMore = "true";
	}


	public String getID() {
		return ID;
	}


	/**
	 * columnSave turns every space in this ID into '+' before parsing it.
	 */
	public void setID(String iD) {
		ID = iD;
	}


	public String getReadRightNames() {
		return readRightNames;
	}


	public void setReadRightNames(String readRightNames) {
		this.readRightNames = readRightNames;
	}


	public String getColumnType() {
		return columnType;
	}


	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getReadRightIDs() {
		return readRightIDs;
	}

	public String getColumnName() {
		return columnName;
	}


	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}


	public String getDesc() {
		return desc;
	}


	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setReadRightIDs(String readRightIDs) {
		this.readRightIDs = readRightIDs;
	}


	public String getProcessInfo() {
		return processInfo;
	}


	public void setProcessInfo(String processInfo) {
		this.processInfo = processInfo;
	}


	public String getClassAdminNames() {
		return classAdminNames;
	}


	public void setClassAdminNames(String classAdminNames) {
		this.classAdminNames = classAdminNames;
	}


	public String getClassAdminIDs() {
		return classAdminIDs;
	}


	public void setClassAdminIDs(String classAdminIDs) {
		this.classAdminIDs = classAdminIDs;
	}


	public String getEffect() {
		return effect;
	}


	public void setEffect(String effect) {
		this.effect = effect;
	}


	public String getCreatPortlet() {
		return creatPortlet;
	}


	public void setCreatPortlet(String creatPortlet) {
		this.creatPortlet = creatPortlet;
	}


	public String getCuFilter() {
		return cuFilter;
	}


	public void setCuFilter(String cuFilter) {
		this.cuFilter = cuFilter;
	}


	public String getPublishToDesktop() {
		return publishToDesktop;
	}


	public void setPublishToDesktop(String publishToDesktop) {
		this.publishToDesktop = publishToDesktop;
	}


	public String getPushToXT() {
		return pushToXT;
	}


	public void setPushToXT(String pushToXT) {
		this.pushToXT = pushToXT;
	}


	public String getShowInNotice() {
		return showInNotice;
	}


	public void setShowInNotice(String showInNotice) {
		this.showInNotice = showInNotice;
	}


	public String getInNewPortlet() {
		return inNewPortlet;
	}


	public void setInNewPortlet(String inNewPortlet) {
		this.inNewPortlet = inNewPortlet;
	}


	public String getDisplayAuthor() {
		return displayAuthor;
	}


	public void setDisplayAuthor(String displayAuthor) {
		this.displayAuthor = displayAuthor;
	}


	public String getDisplayDate() {
		return displayDate;
	}


	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}


	public String getDisplayClass() {
		return displayClass;
	}


	public void setDisplayClass(String displayClass) {
		this.displayClass = displayClass;
	}


	public String getDisplayCount() {
		return displayCount;
	}


	public void setDisplayCount(String displayCount) {
		this.displayCount = displayCount;
	}


	public String getColCount() {
		return colCount;
	}


	public void setColCount(String colCount) {
		this.colCount = colCount;
	}


	public String getScrollType() {
		return scrollType;
	}


	public void setScrollType(String scrollType) {
		this.scrollType = scrollType;
	}


	public String getScrollCount() {
		return scrollCount;
	}


	public void setScrollCount(String scrollCount) {
		this.scrollCount = scrollCount;
	}


	public String getDisplayPicCount() {
		return displayPicCount;
	}


	public void setDisplayPicCount(String displayPicCount) {
		this.displayPicCount = displayPicCount;
	}


	public int getContentWidth() {
		return contentWidth;
	}


	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
	}


	public int getContentHight() {
		return contentHight;
	}


	public void setContentHight(int contentHight) {
		this.contentHight = contentHight;
	}


	public String getCanContribute() {
		return canContribute;
	}


	public void setCanContribute(String canContribute) {
		this.canContribute = canContribute;
	}


	public String getSubEdit() {
		return subEdit;
	}


	public void setSubEdit(String subEdit) {
		this.subEdit = subEdit;
	}


	public FileModel getPicFile() {
		return picFile;
	}


	public void setPicFile(FileModel picFile) {
		this.picFile = picFile;
	}


	public String getColumnNameJson() {
		return columnNameJson;
	}


	public void setColumnNameJson(String columnNameJson) {
		this.columnNameJson = columnNameJson;
	}


	public String getDescJson() {
		return descJson;
	}


	public void setDescJson(String descJson) {
		this.descJson = descJson;
	}


	public boolean isCanChangeType() {
		return canChangeType;
	}


	public void setCanChangeType(boolean canChangeType) {
		this.canChangeType = canChangeType;
	}


	public String getPicShowType() {
		return picShowType;
	}


	public void setPicShowType(String picShowType) {
		this.picShowType = picShowType;
	}


	public String getViewCount() {
		return viewCount;
	}


	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}


	public String getLinkPicShowType() {
		return linkPicShowType;
	}


	public void setLinkPicShowType(String linkPicShowType) {
		this.linkPicShowType = linkPicShowType;
	}


	public String getIsDisplayMore() {
		return isDisplayMore;
	}


	public void setIsDisplayMore(String isDisplayMore) {
		this.isDisplayMore = isDisplayMore;
	}
	
}
