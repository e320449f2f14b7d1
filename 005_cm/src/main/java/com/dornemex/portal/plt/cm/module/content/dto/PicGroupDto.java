/*
 * Holds the editable fields of a picture-group content item, including both the ids and the
 * display names of its class and column. Every accessor is a plain get or set with no checks, so
 * all fields start null.
 */
package com.dornemex.portal.plt.cm.module.content.dto;

public class PicGroupDto {
	private String id;
	/**
	 * Ids and names are stored side by side and never derived from each other here, so changing
	 * classId or columnId leaves the matching name as it was until it is set too.
	 */
	private String classId;
	private String className;
	private String columnId;
	private String columnName;
	private String title;
	private String keyWord;
	/**
	 * The three option fields are text rather than booleans, so readers compare string values.
	 */
	private String isContribute;
	private String ifPost;
	private String ifPostEditor;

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

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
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
}
