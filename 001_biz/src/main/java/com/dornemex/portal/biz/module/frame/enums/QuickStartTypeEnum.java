package com.dornemex.portal.biz.module.frame.enums;

/***
 * 快速启动菜单类型，菜单和外链
 */
public enum QuickStartTypeEnum {
	/***
	 * 许可菜单
	 */
	MENU, 
	/***
	 * 外部链接
	 */
	LINK;
}
