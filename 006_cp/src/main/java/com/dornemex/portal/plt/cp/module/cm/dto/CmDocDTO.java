/*
 * Plain data holder for one content item shown in a portlet list, with text, display flags and
 * file or picture references. CmPortletDTO keeps a list of these, and each field is read and
 * written only through its getter and setter.
 */
package com.dornemex.portal.plt.cp.module.cm.dto;

public class CmDocDTO {
	private String docId;

	private String docContent;

	private String summary;// 摘要

	/**
	 * Boolean getters follow the isX pattern, so the view reads this value through isDisplayNew().
	 * Because the field is primitive, an unset value is false.
	 */
	private boolean isDisplayNew;

	private String title;

	private String tips;

	private String className;

	private boolean isReaded;

	private String file;

    private String pictureSrc;
    
    /**
     * Stored as an int, so an item whose type was never set reads as 0.
     */
    private int cloumnType;
    
    private String fileType;
    
    private String columnName;
    

	public int getCloumnType() {
		return cloumnType;
	}

	public void setCloumnType(int cloumnType) {
		this.cloumnType = cloumnType;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocContent() {
		return docContent;
	}

	public void setDocContent(String docContent) {
		this.docContent = docContent;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isDisplayNew() {
		return isDisplayNew;
	}

	public void setDisplayNew(boolean isDisplayNew) {
		this.isDisplayNew = isDisplayNew;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isReaded() {
		return isReaded;
	}

	public void setReaded(boolean isReaded) {
		this.isReaded = isReaded;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPictureSrc() {
		return pictureSrc;
	}

	public void setPictureSrc(String pictureSrc) {
		this.pictureSrc = pictureSrc;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
}
