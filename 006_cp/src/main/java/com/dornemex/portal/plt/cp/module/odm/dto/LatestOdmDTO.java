/*
 * Carries one entry of a latest-items list: an id, a title, an end date kept as text, form and
 * bill ids, and two boolean markers.
 */
package com.dornemex.portal.plt.cp.module.odm.dto;

public class LatestOdmDTO {
	private String id;
	private String title;
	private String endDate;
	/**
	 * showRed and readed are primitive booleans, so both read false until set, and their getters
	 * use the is- form, isShowRed and isReaded. Nothing here derives showRed from endDate.
	 */
	private boolean showRed;
	private String formID;
	private String billID;
	private boolean readed;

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

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public boolean isShowRed() {
		return showRed;
	}

	public void setShowRed(boolean showRed) {
		this.showRed = showRed;
	}

	public String getFormID() {
		return formID;
	}

	public void setFormID(String formID) {
		this.formID = formID;
	}

	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}

	public boolean isReaded() {
		return readed;
	}

	public void setReaded(boolean readed) {
		this.readed = readed;
	}
}
