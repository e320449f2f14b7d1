/*
 * Kinds of role blacklist entry: permission user or permission group.
 */
package com.dornemex.portal.biz.module.perm.common.enums;

public enum PermBlackTypeEnum {
	// 角色黑名单--权限用户
	ROLE_BLACK_USER,
	// 角色黑名单--权限组织
	ROLE_BLACK_GROUP;
}
