/*
 * Carrier for a plan's view permission: four id lists, one per kind of grantee, plus a customise
 * flag. The lists are plain strings that are neither split nor checked here, so an empty string
 * and null both pass through.
 */
package com.dornemex.portal.biz.module.page.dto;

/**
 * Who may view a saved plan (comma separated ids per kind) and whether users may customise it.
 */
public class PermDto {

	/**
	 * Primitive flag, so it reads false when never set.
	 */
	private boolean canCustomer;

	private String easRoleIds;

	private String userIds;

	private String groupIds;

	private String roleIds;

	public boolean isCanCustomer() {
		return canCustomer;
	}

	public void setCanCustomer(boolean canCustomer) {
		this.canCustomer = canCustomer;
	}

	public String getEasRoleIds() {
		return easRoleIds;
	}

	public void setEasRoleIds(String easRoleIds) {
		this.easRoleIds = easRoleIds;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	public String getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}
}
