package com.dornemex.portal.biz.common.enums;

/**
 * 组织过滤方式：控制单元、不过滤、组织范围
 */
public enum OrgFilterTypeEnum {
	CU, NO_FILTER, ORG_RANGE
}
