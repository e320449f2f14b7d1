/*
 * Holds one line of a read history: the receiver's id and name, a user name, the read time as
 * text, and an admin name and number. The accessors store and return values unchanged, so unset
 * fields are null.
 */
package com.dornemex.portal.plt.cp.module.odm.dto;

public class OdmReadHistoryDTO {
	private String receiverID;
	private String receiverName;
	private String userName;
	/**
	 * readTime is text, so ordering by time depends on the format the filling code used.
	 */
	private String readTime;
	private String adminName;
	private String adminNumber;

	public String getReceiverID() {
		return receiverID;
	}

	public void setReceiverID(String receiverID) {
		this.receiverID = receiverID;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getReadTime() {
		return readTime;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}

	public String getAdminName() {
		return adminName;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public String getAdminNumber() {
		return adminNumber;
	}

	public void setAdminNumber(String adminNumber) {
		this.adminNumber = adminNumber;
	}
}
