/*
 * Static helpers. One builds a random page number, and two return SyncSettingInfo presets for
 * saving a page, one incremental and one overwriting.
 */
package com.dornemex.portal.biz.module.page.common.util;

import com.dornemex.portal.biz.common.json.SyncSettingInfo;

/**
 * 页面工具类
 */
public class PageHelper {

	/**
	 * 生成页面编号
	 * @return
	 */
	public static String generatePageNumber() {
		StringBuilder buf = new StringBuilder();
		// Math.random() lies in [0,1), so the number runs from 0 to 99,999,999 with no padding.
		// For example, 0.00045678 gives 45678 and "P-45678".
		buf.append("P-").append((int) Math.floor(Math.random() * 100000000));
		return buf.toString();
	}
	
	/**
	 * 页面存储策略 - 增量
	 */
	public static SyncSettingInfo getIncrementSyncSettingInfo() {

		// Only dynamicPortlet is turned on. Existing and personal portlets are kept, and the
		// layout template is left out.
		SyncSettingInfo syncSettingInfo = new SyncSettingInfo();

		syncSettingInfo.setDelExistedPortlet(false);
		
		syncSettingInfo.setDynamicPortlet(true);
		
		syncSettingInfo.setDelPersonalPortlet(false);
		
		syncSettingInfo.setPageLayoutTmpl(false);
		
		// 增量存储时不存储组件外观
		syncSettingInfo.setPortletOutlook(false);
		
		// 增量存储时不存储组件配置
		syncSettingInfo.setPortletPreferences(false);
		
		// 增量存储时不存储组件顺序
		syncSettingInfo.setPortletOrder(false);
		
		return syncSettingInfo;
	}
	
	/**
	 * 页面存储策略 - 覆盖
	 */
	public static SyncSettingInfo getCoverSyncSettingInfo() {

		// All seven switches are on. The two presets differ in every switch except dynamicPortlet,
		// which is true in both.
		SyncSettingInfo syncSettingInfo = new SyncSettingInfo();
		
		syncSettingInfo.setDelExistedPortlet(true);
		
		syncSettingInfo.setDynamicPortlet(true);
		
		syncSettingInfo.setDelPersonalPortlet(true);
		
		syncSettingInfo.setPageLayoutTmpl(true);
		
		// 设置outlook样式是否存储开关为true
		syncSettingInfo.setPortletOutlook(true);
		
		// 设置门户配置存储开关为true
		syncSettingInfo.setPortletPreferences(true);
		
		// 设置门户中组件顺序设置存储开关为true
		syncSettingInfo.setPortletOrder(true);
		
		return syncSettingInfo;
	}
}
