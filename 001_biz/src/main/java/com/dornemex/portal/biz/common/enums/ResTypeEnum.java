package com.dornemex.portal.biz.common.enums;

/**
 * 权限关联的资源类型
 */
public enum ResTypeEnum {
	PLAN, PLAN_PERM, SPACE, NEW_PAGE, FOLDER, PAGE, LINK, BIZ_PAGE, YOUSHANG, SYS_NAV, SYS_TMPL
}
