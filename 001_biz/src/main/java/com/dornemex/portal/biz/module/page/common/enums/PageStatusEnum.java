package com.dornemex.portal.biz.module.page.common.enums;

/**
 * 页面状态
 */
public enum PageStatusEnum {
	/**
	 * 页面已启用 (发布或保存过)
	 */
	ENABLE, // 已启用
	/**
	 * 页面已过期
	 */
	OVERDUE, // 已过期
	/**
	 * 首次加载的页面
	 */
	FIRST_LOAD // 首次加载
}
