/*
 * Holds one row of a content listing as plain strings. Each getter returns exactly what its setter
 * stored, nothing is parsed, checked or defaulted, and unset fields stay null.
 */
package com.dornemex.portal.plt.cm.module.content.dto;

public class ContentDto {
	private String columnType;
	/**
	 * The identifier field is named ID, so its bean property accessors are getID and setID rather
	 * than getId and setId, and any mapping by property name has to use that spelling.
	 */
	private String ID;
	private String title;
	private String author;
	private String columnClass;
	private String sate;
	private String publishDate;
	private String keyword;
	private String createDate;

	public String getColumnType() {
		return columnType;
	}

	public void setColumnType(String columnType) {
		this.columnType = columnType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getColumnClass() {
		return columnClass;
	}

	public void setColumnClass(String columnClass) {
		this.columnClass = columnClass;
	}

	public String getSate() {
		return sate;
	}

	public void setSate(String sate) {
		this.sate = sate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
