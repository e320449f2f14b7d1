/*
 * Collects the string keys and event-type identifiers that the portlet module shares. The class
 * holds only constants and has no logic.
 */
package com.dornemex.portal.biz.module.portlet.common.util;

public class PortletConstant {

	public final static String PORTLET_THEME = "portletTheme";
	public final static String PORTLET_LOCAL = "portletLocal";

	public final static String PORTLET_TEMPLATE = "portletTemplate";

	public final static String PORTLET_DEFINITION = "portletDefinition";

	public static final String DEFAULT_PORTLET_THEME = "default_portlet_theme";

	/**
	 * PortletHelper.getPortletTmplCode uses this as the key into PortalCache.getPortalProfileMap()
	 * to find the fallback template id, and it casts the stored value to String.
	 */
	public final static String DEFAULT_PORTLET_TEMPLATE = "default_portlet_tmpl";

	public static final String CHOOSE_SPEC_PORTLET_APP_EVENT = "chooseSpecPortletApp-event-value";

	/**
	 * This value and the one above end in -event-value, while the event-type constants below end
	 * in -event only, so match the strings exactly.
	 */
	public static final String PORTLET_DEFINITION_EVENT = "portletDefinition-event-value";

	// 事件类型-门户应用安装
	public final static String PORTLET_REGISTER_PORTLET_EVENT = "registerPortletApp-event";

	// 事件类型-门户样式切换
	public final static String PORTLET_THEME_EVENT = "portletTheme-event";
	public final static String PORTLET_THEME_BACK_EVENT = "portletTheme-back-event";

	// 事件类型-门户模板切换
	public final static String PORTLET_TMPL_EVENT = "portletTmpl-event";
	public final static String PORTLET_TMPL_BACK_EVENT = "portletTmpl-back-event";

	// 自定义门户应用图标标识
	public static final String PORTLET_ICON = "portlet-icon";

}
