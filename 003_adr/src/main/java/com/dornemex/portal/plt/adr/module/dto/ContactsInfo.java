/*
 * Mutable bean with sixteen properties. Each setter stores its argument as given and each getter
 * returns it, with no validation, trimming or defaults beyond Java's own.
 */
package com.dornemex.portal.plt.adr.module.dto;

/**
 * A contact row of the personal or public address book, as the actions send it to the page.
 */
public class ContactsInfo {
	private String id;
	private String number;
	private String name;
	private String gender;
	private String depName;
	private String position;
	private String mobile;
	private String officePhone;
	private String email;
	private String faxPhone;
	private String userGroupId;
	private String remark;
	private String sourceFrom;
	private String entypUser;
	/**
	 * A primitive, so an unset flag reads false rather than null.
	 */
	private boolean added;
	/**
	 * A String rather than a boolean, so any text, including null, can be stored here.
	 */
	private String isHide;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFaxPhone() {
		return faxPhone;
	}

	public void setFaxPhone(String faxPhone) {
		this.faxPhone = faxPhone;
	}

	public String getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getEntypUser() {
		return entypUser;
	}

	public void setEntypUser(String entypUser) {
		this.entypUser = entypUser;
	}

	/**
	 * The is prefix is what makes bean tools expose this as the property added.
	 */
	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	/**
	 * Because the field is a String, this accessor uses get, and bean tools call the property
	 * isHide, not hide.
	 */
	public String getIsHide() {
		return isHide;
	}

	public void setIsHide(String isHide) {
		this.isHide = isHide;
	}
}
