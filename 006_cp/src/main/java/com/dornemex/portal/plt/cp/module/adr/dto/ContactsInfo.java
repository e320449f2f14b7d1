/*
 * Holds one contact's name, department name, phone numbers and email, all as unvalidated strings
 * that are returned exactly as they were set.
 */
package com.dornemex.portal.plt.cp.module.adr.dto;

public class ContactsInfo {
	private String id;
	private String name;
	private String depName;
	private String cuID;
	private String mobile;
	private String officePhone;
	private String email;
	/**
	 * flag is a primitive boolean, so a new object reads false until setFlag(true) is called, and
	 * its getter uses the boolean form isFlag rather than getFlag.
	 */
	private boolean flag;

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

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getCuID() {
		return cuID;
	}

	public void setCuID(String cuID) {
		this.cuID = cuID;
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

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
