/*
 * Carries the fields of a picture-link content item: a target URL, a title and keywords, a display
 * window given by begin and end dates, option strings, and the picture both as an id and as a
 * FileModel. The accessors only store and return values, so all fields start null and nothing is
 * validated or parsed.
 */
package com.dornemex.portal.plt.cm.module.content.dto;

import com.dornemex.portal.plt.cm.module.column.dto.FileModel;

public class PicLinkDto {
	private String id;
	private String classId;
	private String className;
	private String columnId;
	private String title;
	private String keyWord;
	/**
	 * linkUrl is stored as given, and nothing here checks its form, so any validation belongs to
	 * the code that fills it.
	 */
	private String linkUrl;
	/**
	 * The accessors for isSSo are getIsSSo and setIsSSo, matching the field's mixed case exactly,
	 * and bean-property binding has to use that spelling.
	 */
	private String isSSo;
	private String displayNew;
	private String beginDate;
	private String endDate;
	private String isContribute;
	private String ifPost;
	private String ifPostEditor;
	/**
	 * picFile and picId are independent: replacing the FileModel leaves picId unchanged and the
	 * reverse, so both have to be updated together.
	 */
	private FileModel picFile;
	private String picId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getIsSSo() {
		return isSSo;
	}

	public void setIsSSo(String isSSo) {
		this.isSSo = isSSo;
	}

	public String getDisplayNew() {
		return displayNew;
	}

	public void setDisplayNew(String displayNew) {
		this.displayNew = displayNew;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getIsContribute() {
		return isContribute;
	}

	public void setIsContribute(String isContribute) {
		this.isContribute = isContribute;
	}

	public String getIfPost() {
		return ifPost;
	}

	public void setIfPost(String ifPost) {
		this.ifPost = ifPost;
	}

	public String getIfPostEditor() {
		return ifPostEditor;
	}

	public void setIfPostEditor(String ifPostEditor) {
		this.ifPostEditor = ifPostEditor;
	}

	public FileModel getPicFile() {
		return picFile;
	}

	public void setPicFile(FileModel picFile) {
		this.picFile = picFile;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}
}
