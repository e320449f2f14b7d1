/*
 * Shared string constants: a literal "null" text, an import marker, event keys for theme and
 * layout template changes with their back events, and fixed ids for root nodes.
 */
package com.dornemex.portal.biz.module.page.common.util;

public class PageConstant {

	/**
	 * 字符串"null"
	 */
	public static final String NULL_STRING = "null";

	public static final String EXTERNAL_LINK_IMPORT = "EXTERNAL_LINK_IMPORT";

	/**
	 * 主题切换事件key
	 */
	public static final String PAGE_THEME_EVENT = "pageTheme-event";

	/**
	 * Paired with PAGE_THEME_EVENT; the layout template event pair below follows the same naming.
	 */
	public static final String PAGE_THEME_BACK_EVENT = "pageTheme-back-event";

	public static final String PAGE_LAYOUTTMPL_EVENT = "pageLayoutTmpl-event";

	public static final String PAGE_LAYOUTTMPL_BACK_EVENT = "pageLayoutTmpl-back-event";

	/**
	 * 门户根目录ID
	 */
	public static final String PAGE_ROOT_ID = "2f9ef722-255b-4e4b-8d07-5277e353a321";

	/**
	 * 服务根目录
	 */
	public static final String SERVICE_ROOT_ID = "65d3a274-3739-40a4-8522-7ead1b238d01";
	
	/**
	 * BizPage服务全部ID
	 */
	public static final String BIZPAGE_ALL_ID = "4c2a38f9-3b59-4bd9-92fb-22df530ffb6f";

}
