package com.dornemex.portal.biz.common.enums;

/**
 * 页签布局模板类型
 */
public enum LayoutTmplTypeEnum {
	COMMON
}
