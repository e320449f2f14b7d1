/*
 * Carrier for user rows and for picker criteria. The display fields (number, orgName, position)
 * and the filter fields share one object, and no flag tells which role an instance plays. When it
 * is used as criteria, the display fields simply stay null.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * EAS用户；也作用户F7的查询条件（name, adminOrgId, showSub, showAllOrg, seletedIds）
 */
public class UserDTO {

	private String id;

	private String number;

	private String name;

	private String orgName;

	private String position;

	private String adminOrgId;

	/**
	 * Primitive, so it reads false when never set.
	 */
	private boolean showSub;

	/**
	 * Primitive, so it reads false when never set.
	 */
	private boolean showAllOrg;

	/**
	 * All selected ids in one string, which is not split or checked here.
	 */
	private String seletedIds;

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

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAdminOrgId() {
		return adminOrgId;
	}

	public void setAdminOrgId(String adminOrgId) {
		this.adminOrgId = adminOrgId;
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

	public String getSeletedIds() {
		return seletedIds;
	}

	public void setSeletedIds(String seletedIds) {
		this.seletedIds = seletedIds;
	}
}
