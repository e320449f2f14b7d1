package com.dornemex.portal.biz.common.enums;

/**
 * 方案类型：自定义、默认、共享
 */
public enum PlanTypeEnum {
	CUSTOM, DEFAULT, SHARE
}
