/*
 * Enumerates the page-guide kinds named in its comments: the portal default guide, the admin menu
 * guide, the quick page add guide and the two container guides.
 */
package com.dornemex.portal.biz.module.frame.enums;

public enum PageGuideTypeEnum{
	/**
	 * 门户默认导航引导
	 */
	portal_page_guide,
	
	/**
	 * 门户后台"菜单引导"
	 */
	portalAdminMenu_pageGuide,
	
	/**
	 * 门户"快速添加页面导航引导"
	 */
	pageAdd_pageGuide,
	
	/**
	 * 多栏页面布局下的容器内容管理引导
	 */
	newContainer_edit_pageGuide,
	
	/**
	 * 多栏页面布局下的容器内容列表管理引导
	 */
	newContainer_pageGuide;
}
