package com.dornemex.portal.biz.module.page.common.enums;

/**
 * 模板面貌
 */
public enum TmplAppearanceeEnum {
	/**
	 * 没有实质内容的
	 */
	NOCONTENT, // 空

	/**
	 * 带有实质内容的
	 */
	HAVECONTENT, // 有
}
