/*
 * Describes one seal permission as flat strings: the seal (sealId, sealName), its owning
 * organisation (belogOrgId, belogOrgName), the owner and the user each by id and name, a start and
 * end date, the creation time, who set it, a file name, an isEnableCA flag, a status and a store
 * type. Ids and display names sit side by side, so a caller that changes an id must also update
 * the matching name. SealPermissionListDTO extends this class to add a list of further
 * permissions.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class SealPermissionDTO {
	private String id;
	private String sealId;
	private String sealName;
	private String belogOrgId;
	private String belogOrgName;
	private String ownerId;
	private String ownerName;
	private String userId;
	private String userName;
	/**
	 * Both dates are plain text, and nothing here checks that startDate comes before endDate or
	 * that either one is well formed.
	 */
	private String startDate;
	private String endDate;
	private String createTime;
	private String settingPerson;
	private String fileName;
	/**
	 * Kept as a String flag rather than a boolean, so its accepted values depend on the code that
	 * writes it.
	 */
	private String isEnableCA;
	private String status;
	private String storeType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSealId() {
		return sealId;
	}

	public void setSealId(String sealId) {
		this.sealId = sealId;
	}

	public String getSealName() {
		return sealName;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public String getBelogOrgId() {
		return belogOrgId;
	}

	public void setBelogOrgId(String belogOrgId) {
		this.belogOrgId = belogOrgId;
	}

	public String getBelogOrgName() {
		return belogOrgName;
	}

	public void setBelogOrgName(String belogOrgName) {
		this.belogOrgName = belogOrgName;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getSettingPerson() {
		return settingPerson;
	}

	public void setSettingPerson(String settingPerson) {
		this.settingPerson = settingPerson;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getIsEnableCA() {
		return isEnableCA;
	}

	public void setIsEnableCA(String isEnableCA) {
		this.isEnableCA = isEnableCA;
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
