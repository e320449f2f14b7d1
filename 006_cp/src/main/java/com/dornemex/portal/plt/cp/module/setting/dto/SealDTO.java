/*
 * Holds one seal's listing data as sixteen String fields, each with a getter and setter. These
 * include ownership, CA and eKey fields and a permission holder with its start and end dates.
 * There is no logic, so flags and dates stay as the text the filler sets.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class SealDTO {
	//印章id
	private String id;
	//印章名称
	private String name;
	//所属公司
	private String belongOrgName;
	//印章类型（公章，合同章，报关章等）
	private String storeType;
	//印章编号
	private String number;
	//创建时间
	private String createTime;
	//状态
	private String status;
	
	private String fileName;
	//是否启用CA 1 0两种
	private String isEnableCA;
	//创建人
	private String creatorName;
	
    //责任人
	private String ownerName;
	
	//key的sn号
	private String eKeySN;
	
	//ekey的索引
	private String eKeyIndex;
	
	//授权人
	private String sealPerUserName;
	//权限有效开始时间
	private String sealPerStartDate;
	//权限有效结束时间
	private String sealPerEndDate;
	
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
	public String getBelongOrgName() {
		return belongOrgName;
	}
	public void setBelongOrgName(String belongOrgName) {
		this.belongOrgName = belongOrgName;
	}
	public String getStoreType() {
		return storeType;
	}
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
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
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * Returns the flag as a String, so callers compare text, and a value other than the two noted
	 * ones passes through unchanged.
	 */
	public String getIsEnableCA() {
		return isEnableCA;
	}
	public void setIsEnableCA(String isEnableCA) {
		this.isEnableCA = isEnableCA;
	}
	public String getCreatorName() {
		return creatorName;
	}
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	public String getSealPerUserName() {
		return sealPerUserName;
	}
	public void setSealPerUserName(String sealPerUserName) {
		this.sealPerUserName = sealPerUserName;
	}
	/**
	 * The start and end dates are separate strings, with no check here that the start comes before
	 * the end or that either one is set.
	 */
	public String getSealPerStartDate() {
		return sealPerStartDate;
	}
	public void setSealPerStartDate(String sealPerStartDate) {
		this.sealPerStartDate = sealPerStartDate;
	}
	public String getSealPerEndDate() {
		return sealPerEndDate;
	}
	public void setSealPerEndDate(String sealPerEndDate) {
		this.sealPerEndDate = sealPerEndDate;
	}
	
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	/**
	 * The lowercase e after get keeps the JavaBeans property name as eKeySN. A getEKeySN name
	 * would be read as property EKeySN, because introspection keeps a leading pair of capitals.
	 */
	public String geteKeySN() {
		return eKeySN;
	}
	public void seteKeySN(String eKeySN) {
		this.eKeySN = eKeySN;
	}
	public String geteKeyIndex() {
		return eKeyIndex;
	}
	public void seteKeyIndex(String eKeyIndex) {
		this.eKeyIndex = eKeyIndex;
	}
}
