/*
 * Carrier for one node of the finance-organisation picker tree: id, name and display name.
 * isParent is held as a String rather than a boolean, so its text is whatever the producer puts
 * in.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * 财务组织F7树节点
 */
public class CuInfoDTO {

	private String id;

	private String name;

	private String displayname;

	private String isParent;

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

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public String getIsParent() {
		return isParent;
	}

	public void setIsParent(String isParent) {
		this.isParent = isParent;
	}
}
