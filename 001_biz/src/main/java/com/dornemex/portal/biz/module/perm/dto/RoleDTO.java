/*
 * Form wrapper around a single Role entity. The role field is null until it is set.
 */
package com.dornemex.portal.biz.module.perm.dto;

import com.dornemex.portal.biz.module.perm.entity.Role;

/**
 * 角色管理页面的表单对象
 */
public class RoleDTO {

	private Role role;

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}
}
