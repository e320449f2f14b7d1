package com.dornemex.portal.biz.module.page.common.enums;

/**
 * 模板类型
 */
public enum TmplTypeEnum {
	/**
	 * 服务
	 */
	NAV, // 服务
}
