/*
 * Three page modes; declaration order fixes the ordinal() value of each constant.
 */
package com.dornemex.portal.biz.module.page.common.enums;

public enum PageModeEnum {
	/**
	 * 查看模式
	 */
	VIEW,
	/**
	 * 编辑模式
	 */
	EDIT,
	/**
	 * 编辑预览切换模式
	 */
	EDIT_VIEW
}
