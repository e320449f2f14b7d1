/*
 * Holds one record's display fields: title, number, creator, creation and release dates, type id
 * and name, portlet id, read count, fsourcepk and a preview URL. All are strings returned exactly
 * as set, with no parsing or defaults.
 */
package com.dornemex.portal.plt.cp.module.odm.dto;

public class OdmInfoDTO {
	private String id;
	private String title;
	private String no;
	private String createUser;
	private String createDate;
	/**
	 * createDate and releaseDate are already formatted as text, so their format is whatever the
	 * filling code chose, and comparing them as strings only orders them correctly when that
	 * format runs from year down to day.
	 */
	private String releaseDate;
	private String typeName;
	private String typeId;
	private String portletId;
	/**
	 * readCount is text, not a number, so sorting or adding counts needs parsing first; compared
	 * as strings, 10 sorts before 9.
	 */
	private String readCount;
	private String fsourcepk;
	private String contentSwfUrl;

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

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getPortletId() {
		return portletId;
	}

	public void setPortletId(String portletId) {
		this.portletId = portletId;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public String getFsourcepk() {
		return fsourcepk;
	}

	public void setFsourcepk(String fsourcepk) {
		this.fsourcepk = fsourcepk;
	}

	public String getContentSwfUrl() {
		return contentSwfUrl;
	}

	public void setContentSwfUrl(String contentSwfUrl) {
		this.contentSwfUrl = contentSwfUrl;
	}
}
