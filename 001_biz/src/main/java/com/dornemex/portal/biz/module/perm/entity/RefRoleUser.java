/*
 * Maps one row of T_JP_PermRefRoleUser that pairs a role id with a user id; each pairing is its
 * own entity row.
 */
package com.dornemex.portal.biz.module.perm.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 角色--用户关联
 */
@Entity
@Table(name = "T_JP_PermRefRoleUser")
public class RefRoleUser extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are plain strings of up to 44 characters rather than JPA relations, so no join or
	 * cascade follows from them.
	 */
	@Column(name = "FRoleId", length = 44)
	private String roleId;

	@Column(name = "FUserId", length = 44)
	private String userId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
