/*
 * Flat carrier for a search hit of any kind. type tells pages, services and persons apart, and
 * fields that do not apply to a kind are simply left null. Every field is a String, including the
 * permission, preference and favourite fields, so callers compare text rather than booleans.
 */
package com.dornemex.portal.biz.module.page.dto;

/**
 * One hit of the portal search: a page, a service or a person.
 */
public class SearchAllDTO {

	private String id;

	private String displayName;

	private String icon;

	private String type;

	private String permEditCtrl;

	private String permViewCtrl;

	private String nodeType;

	/**
	 * Node extension is kept as raw text alongside nodeType, and neither is parsed here.
	 */
	private String nodeExt;

	private String preferences;

	/**
	 * A String rather than a Boolean, so null, empty and any other text are all possible, and this
	 * class gives none of them a meaning.
	 */
	private String canAddFav;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPermEditCtrl() {
		return permEditCtrl;
	}

	public void setPermEditCtrl(String permEditCtrl) {
		this.permEditCtrl = permEditCtrl;
	}

	public String getPermViewCtrl() {
		return permViewCtrl;
	}

	public void setPermViewCtrl(String permViewCtrl) {
		this.permViewCtrl = permViewCtrl;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getNodeExt() {
		return nodeExt;
	}

	public void setNodeExt(String nodeExt) {
		this.nodeExt = nodeExt;
	}

	public String getPreferences() {
		return preferences;
	}

	public void setPreferences(String preferences) {
		this.preferences = preferences;
	}

	public String getCanAddFav() {
		return canAddFav;
	}

	public void setCanAddFav(String canAddFav) {
		this.canAddFav = canAddFav;
	}
}
