/*
 * Carries one content item's editable fields between the content module's layers as plain strings,
 * plus one FileModel for its picture. Each getter returns its field as set, and each setter stores
 * its argument as given, with no checks, parsing or defaults, so every field starts null. Dates
 * and option values stay as text here, so any format or parsing is up to the code that fills or
 * reads the object.
 */
package com.dornemex.portal.plt.cm.module.content.dto;

import com.dornemex.portal.plt.cm.module.column.dto.FileModel;

public class CommonConDto {
	private String id;
	private String title;
	private String keyWord;
	private String columnId;
	private String classId;
	private String className;
	private String summary;
	/**
	 * Begin and end dates are text, so ordering or range checks need parsing by the caller, and
	 * nothing here checks that the begin date comes before the end date.
	 */
	private String beginDate;
	private String endDate;
	/**
	 * The option fields from here through picDisplay are Strings, not booleans, so a reader
	 * compares text values, and null means the option was never set.
	 */
	private String canCopy;
	private String contentType;
	private String displayNew;
	private String ifPost;
	private String ifPostEditor;
	private String isComment;
	private String isContribute;
	private String isSendMobile;
	private String picDisplay;
	/**
	 * picId and picFile are held separately: setting one never updates the other, so code that
	 * changes the picture has to keep both in step itself.
	 */
	private String picId;
	private FileModel picFile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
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

	public String getCanCopy() {
		return canCopy;
	}

	public void setCanCopy(String canCopy) {
		this.canCopy = canCopy;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getDisplayNew() {
		return displayNew;
	}

	public void setDisplayNew(String displayNew) {
		this.displayNew = displayNew;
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

	public String getIsComment() {
		return isComment;
	}

	public void setIsComment(String isComment) {
		this.isComment = isComment;
	}

	public String getIsContribute() {
		return isContribute;
	}

	public void setIsContribute(String isContribute) {
		this.isContribute = isContribute;
	}

	public String getIsSendMobile() {
		return isSendMobile;
	}

	public void setIsSendMobile(String isSendMobile) {
		this.isSendMobile = isSendMobile;
	}

	public String getPicDisplay() {
		return picDisplay;
	}

	public void setPicDisplay(String picDisplay) {
		this.picDisplay = picDisplay;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public FileModel getPicFile() {
		return picFile;
	}

	public void setPicFile(FileModel picFile) {
		this.picFile = picFile;
	}
}
