package com.dornemex.portal.biz.module.perm.common.enums;

/**
 * 权限类型，包括用户权限、组织权限与角色权限
 */
public enum PermTypeEnum {
	// 按人员
	USER,
	// 按角色
	ROLE,
	// 按权限组织
	GROUP,
	// 默认所有EAS中的角色
	EAS_ROLE;	
}
