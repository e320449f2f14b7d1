/*
 * Query criteria for the organisation picker: a start organisation id, a control-unit id, search
 * words, extra filter text, a multi-control-unit setting and the already selected ids, plus five
 * switches. The string fields are passed on as given, with no parsing or validation here.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * 行政组织F7的查询条件
 */
public class OrgAdminDTO {

	private String adminOrgId;

	private String cuId;

	private String searchWords;

	private String filterInfo;

	/**
	 * Multi-control-unit setting held as a String, not a boolean, so its accepted values are
	 * decided by whoever reads it.
	 */
	private String multiCU;

	/**
	 * Selected ids held in one string, which is not split here.
	 */
	private String seletedIds;

	/**
	 * The five primitive switches from here down default to false and are independent. Nothing
	 * here rejects combinations such as showSub together with showAllOrg.
	 */
	private boolean showSub;

	private boolean showAllOrg;

	private boolean searchInAllOrg;

	private boolean disable;

	private boolean sub;

	public String getAdminOrgId() {
		return adminOrgId;
	}

	public void setAdminOrgId(String adminOrgId) {
		this.adminOrgId = adminOrgId;
	}

	public String getCuId() {
		return cuId;
	}

	public void setCuId(String cuId) {
		this.cuId = cuId;
	}

	public String getSearchWords() {
		return searchWords;
	}

	public void setSearchWords(String searchWords) {
		this.searchWords = searchWords;
	}

	public String getFilterInfo() {
		return filterInfo;
	}

	public void setFilterInfo(String filterInfo) {
		this.filterInfo = filterInfo;
	}

	public String getMultiCU() {
		return multiCU;
	}

	public void setMultiCU(String multiCU) {
		this.multiCU = multiCU;
	}

	public String getSeletedIds() {
		return seletedIds;
	}

	public void setSeletedIds(String seletedIds) {
		this.seletedIds = seletedIds;
	}

	public boolean isShowSub() {
		return showSub;
	}

	public void setShowSub(boolean showSub) {
		this.showSub = showSub;
	}

	public boolean isShowAllOrg() {
		return showAllOrg;
	}

	public void setShowAllOrg(boolean showAllOrg) {
		this.showAllOrg = showAllOrg;
	}

	public boolean isSearchInAllOrg() {
		return searchInAllOrg;
	}

	public void setSearchInAllOrg(boolean searchInAllOrg) {
		this.searchInAllOrg = searchInAllOrg;
	}

	public boolean isDisable() {
		return disable;
	}

	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	public boolean isSub() {
		return sub;
	}

	public void setSub(boolean sub) {
		this.sub = sub;
	}
}
