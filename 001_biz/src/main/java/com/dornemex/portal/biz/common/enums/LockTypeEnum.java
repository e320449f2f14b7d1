package com.dornemex.portal.biz.common.enums;

/**
 * 页签锁定类型：页头、页签栏
 */
public enum LockTypeEnum {
	HEADER, TABBAR
}
