/*
 * Maps one row of T_JP_PermRefRoleGroup that pairs a role id with a group id; each pairing is its
 * own entity row.
 */
package com.dornemex.portal.biz.module.perm.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 角色--权限组织关联
 */
@Entity
@Table(name = "T_JP_PermRefRoleGroup")
public class RefRoleGroup extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are plain strings of up to 44 characters rather than JPA relations, so no join or
	 * cascade follows from them.
	 */
	@Column(name = "FRoleId", length = 44)
	private String roleId;

	@Column(name = "FGroupId", length = 44)
	private String groupId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
