/*
 * Carries a seal's id, name, owning organisation, creation time, status and store type, each one a
 * String set through a plain setter. Status and store type are free text here, so their allowed
 * values are whatever the code that fills this object uses; nothing is parsed or checked.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class SealF7DTO {
	private String id;
	private String name;
	private String belongOrg;
	private String createTime;
	private String status;
	private String storeType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBelongOrg() {
		return belongOrg;
	}

	public void setBelongOrg(String belongOrg) {
		this.belongOrg = belongOrg;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
}
