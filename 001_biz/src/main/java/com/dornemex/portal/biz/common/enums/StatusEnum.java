package com.dornemex.portal.biz.common.enums;

/**
 * 状态：有效、无效
 */
public enum StatusEnum {
	ENABLE, DISABLE
}
