/*
 * Carries one reserved-number row as strings: the rule name, the official document number, the
 * file words, the reserved numbers in text form, and who last changed the row and when. No field
 * is checked or converted here, and the setters store whatever they are given, null included.
 */
package com.dornemex.portal.plt.cp.module.setting.dto;

public class ReservedNoDTO {
	private String id;
	private String rulesName;
	private String officialDocumentNo;
	private String fileWords;
	/**
	 * Kept as one String, not a collection, so several reserved numbers have to be joined into
	 * text by whoever sets it.
	 */
	private String reservedNumberStr;
	private String lastUpdateTime;
	private String lastUpdateUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRulesName() {
		return rulesName;
	}

	public void setRulesName(String rulesName) {
		this.rulesName = rulesName;
	}

	public String getOfficialDocumentNo() {
		return officialDocumentNo;
	}

	public void setOfficialDocumentNo(String officialDocumentNo) {
		this.officialDocumentNo = officialDocumentNo;
	}

	public String getFileWords() {
		return fileWords;
	}

	public void setFileWords(String fileWords) {
		this.fileWords = fileWords;
	}

	public String getReservedNumberStr() {
		return reservedNumberStr;
	}

	public void setReservedNumberStr(String reservedNumberStr) {
		this.reservedNumberStr = reservedNumberStr;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}
}
