/*
 * Holds portal-wide settings: the raw configItem/configValue rows, one string field per known
 * setting, and theme, template, layout and language collections kept beside them.
 * setPortalProfileList loads rows and copies each known item into its field. Most setters go the
 * other way, storing the field and, for a non-empty value, replacing that item's row in the list.
 * After edits, getPortalProfileList therefore returns the loaded rows with each edited item moved
 * to the end. Calling setPortalProfileList after the setters overwrites the fields from the new
 * list.
 */
package com.dornemex.portal.biz.module.setting.dto;

import com.dornemex.portal.biz.module.page.entity.PageLayoutTmpl;
import com.dornemex.portal.biz.module.page.entity.PageTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTheme;
import com.dornemex.portal.biz.module.portlet.entity.PortletTmpl;
import com.dornemex.portal.biz.module.setting.entity.PortalProfile;
import com.dornemex.portal.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: PortalProfileModel
 * @Description: the model of portal performance settings.
 */
public class PortalProfileModel {

	// original object stored in database
	private List<PortalProfile> portalProfileList;
	// hold other lists need to get by server
	private List<PortletTheme> portletThemeList;
	/**
	 * Like portletThemeList above and the two page lists below, a plain holder that takes no part
	 * in the sync between fields and profile rows.
	 */
	private List<PortletTmpl> portletTmplList;
	private List<PageTheme> pageThemeList;
	private List<PageLayoutTmpl> pageLayoutList;
	/**
	 * A raw map that is only stored and returned; nothing here reads its entries.
	 */
	private Map sortedLangMap;

	// temp holders when updating, don't need init values
	private String defaultPortletTheme; // default theme of portlet
	/**
	 * The five default fields are stored under the items default_portlet_theme,
	 * default_portlet_tmpl, default_background_show, default_page_theme and default_page_layout,
	 * not under their field names.
	 */
	private String defaultPortletTmpl; // default template of portlet
	private String defaultBackgroundShowType; // is show portlet background
	private String defaultPageTheme; // default theme of page
	private String defaultPageLayout; // default layout of page
	private String max_tab_num; // max tabs number of user can create
	private String max_portal_tab_num; // max portal tabs number can be created
										// in portal designer
	private String container_max_tab; // max portal tabs number can be created
										// in container
	private String show_tips_for_editpage; // should show tips for edit page
											// for user
	private String show_head_nav_search; // should open fast search for head
											// nav
	private String system_nav_firstlevel_count; // count of first level for
												// system navigation
	private String fresh_notice_message_time; // 消息轮询间隔时间(ms)
	private String auto_change_tab_name; // 是否按门户自动重命名Tab名称
	/**
	 * Stored under the item default_portal_bgMode_ch with a capital M, unlike the field name; the
	 * _tw and _en variants below follow the same rule.
	 */
	private String default_portal_bgmode_ch; // 默认门户背景显示模式,0:隐藏背景,1:铺满;
												// 2:等比平铺;
												// 3:水平铺满;4=:水平平铺;5:垂直铺满;6:垂直平铺
	private String show_head_nav_fav; // 是否开启门户头部的个人收藏入口

	/**
	 * From here through show_organization_qua_search, the item name in the list is spelled exactly
	 * like the field.
	 */
	private String prodEvaluate; // 产品评价地址
	private String prodFeedback; // 产品反馈地址
	private String appBD; // 应用中心地址
	private String appStore; // 应用商城
	private String kmsPlat; // 产品库巡展地址
	private String businessOpportunity; // 商机池访问地址
	private String prodBBS;
	private String easHelp; // 产品帮助地址
	private String select_info_locale; // 是否开启租户门户默认租户
	private String loadingPage_span2; // 请稍等，正在努力为您生成专属门户…的时间（秒）
	private String show_Loading_Page; // 是否开启首页加载界面
	private String enable_suspension_btn; // 是否开启首页悬浮按钮
	private String show_organization_qua_search; // 是否开启门户企业性质快速查询
	private String default_portal_bgmode_tw; // 门户背景设置-中国台湾
	private String default_portal_bgmode_en; // 门户背景设置-美国

	/**
	 * @return the show_organization_qua_search
	 */
	public String getShow_organization_qua_search() {
		return show_organization_qua_search;
	}

	/**
	 * @param show_organization_qua_search
	 *            the show_organization_qua_search to set
	 */
	public void setShow_organization_qua_search(String show_organization_qua_search) {
		this.show_organization_qua_search = show_organization_qua_search;

		// An empty value changes only the field and leaves the list untouched. With a row
		// show_organization_qua_search=1 loaded, setting an empty value makes the getter return it
		// while the list still holds 1.
		if (!StringUtil.isEmpty(show_organization_qua_search))
			this.setPortalProfile("show_organization_qua_search", show_organization_qua_search);
	}

	public String getProdEvaluate() {
		return prodEvaluate;
	}

	public void setProdEvaluate(String prodEvaluate) {
		this.prodEvaluate = prodEvaluate;

		if (!StringUtil.isEmpty(prodEvaluate))
			this.setPortalProfile("prodEvaluate", prodEvaluate);
	}

	public String getProdFeedback() {
		return prodFeedback;
	}

	public void setProdFeedback(String prodFeedback) {
		this.prodFeedback = prodFeedback;

		if (!StringUtil.isEmpty(prodFeedback))
			this.setPortalProfile("prodFeedback", prodFeedback);
	}

	public String getAppBD() {
		return appBD;
	}

	public void setAppBD(String appBD) {
		this.appBD = appBD;

		if (!StringUtil.isEmpty(appBD))
			this.setPortalProfile("appBD", appBD);
	}

	public String getAppStore() {
		return appStore;
	}

	public void setAppStore(String appStore) {
		this.appStore = appStore;

		if (!StringUtil.isEmpty(appStore))
			this.setPortalProfile("appStore", appStore);
	}

	public String getKmsPlat() {
		return kmsPlat;
	}

	public void setKmsPlat(String kmsPlat) {
		this.kmsPlat = kmsPlat;

		if (!StringUtil.isEmpty(kmsPlat))
			this.setPortalProfile("kmsPlat", kmsPlat);
	}

	public String getBusinessOpportunity() {
		return businessOpportunity;
	}

	public void setBusinessOpportunity(String businessOpportunity) {
		this.businessOpportunity = businessOpportunity;

		if (!StringUtil.isEmpty(businessOpportunity))
			this.setPortalProfile("businessOpportunity", businessOpportunity);
	}

	public String getProdBBS() {
		return prodBBS;
	}

	public void setProdBBS(String prodBBS) {
		this.prodBBS = prodBBS;

		if (!StringUtil.isEmpty(prodBBS))
			this.setPortalProfile("prodBBS", prodBBS);
	}

	public String getEasHelp() {
		return easHelp;
	}

	public void setEasHelp(String easHelp) {
		this.easHelp = easHelp;

		if (!StringUtil.isEmpty(easHelp))
			this.setPortalProfile("easHelp", easHelp);
	}

	public String getSelect_info_locale() {
		return select_info_locale;
	}

	public void setSelect_info_locale(String select_info_locale) {
		this.select_info_locale = select_info_locale;

		if (!StringUtil.isEmpty(select_info_locale))
			this.setPortalProfile("select_info_locale", select_info_locale);
	}

	public String getLoadingPage_span2() {
		return loadingPage_span2;
	}

	public void setLoadingPage_span2(String loadingPage_span2) {
		this.loadingPage_span2 = loadingPage_span2;
		// Unlike the other setters there is no emptiness check, so even a null or empty value
		// replaces the loadingPage_span2 row.
		this.setPortalProfile("loadingPage_span2", loadingPage_span2);
	}

	public String getShow_Loading_Page() {
		return show_Loading_Page;
	}

	public void setShow_Loading_Page(String show_Loading_Page) {
		this.show_Loading_Page = show_Loading_Page;

		if (!StringUtil.isEmpty(show_Loading_Page))
			this.setPortalProfile("show_Loading_Page", show_Loading_Page);
	}

	public String getEnable_suspension_btn() {
		return enable_suspension_btn;
	}

	public void setEnable_suspension_btn(String enable_suspension_btn) {
		this.enable_suspension_btn = enable_suspension_btn;

		if (!StringUtil.isEmpty(enable_suspension_btn))
			this.setPortalProfile("enable_suspension_btn", enable_suspension_btn);
	}

	public String getDefault_portal_bgmode_ch() {
		return default_portal_bgmode_ch;
	}

	public void setDefault_portal_bgmode_ch(String default_portal_bgmode_ch) {
		this.default_portal_bgmode_ch = default_portal_bgmode_ch;

		// The row key uses bgMode with a capital M, matching what setConfigParamValue reads back.
		if (!StringUtil.isEmpty(default_portal_bgmode_ch))
			this.setPortalProfile("default_portal_bgMode_ch", default_portal_bgmode_ch);
	}

	public String getDefault_portal_bgmode_tw() {
		return default_portal_bgmode_tw;
	}

	public void setDefault_portal_bgmode_tw(String default_portal_bgmode_tw) {
		this.default_portal_bgmode_tw = default_portal_bgmode_tw;

		// Same bgMode key spelling as the _ch variant.
		if (!StringUtil.isEmpty(default_portal_bgmode_tw))
			this.setPortalProfile("default_portal_bgMode_tw", default_portal_bgmode_tw);
	}

	public String getDefault_portal_bgmode_en() {
		return default_portal_bgmode_en;
	}

	public void setDefault_portal_bgmode_en(String default_portal_bgmode_en) {
		this.default_portal_bgmode_en = default_portal_bgmode_en;

		// Same bgMode key spelling as the _ch variant.
		if (!StringUtil.isEmpty(default_portal_bgmode_en))
			this.setPortalProfile("default_portal_bgMode_en", default_portal_bgmode_en);
	}

	public String getAuto_change_tab_name() {
		return auto_change_tab_name;
	}

	public void setAuto_change_tab_name(String auto_change_tab_name) {
		this.auto_change_tab_name = auto_change_tab_name;

		if (!StringUtil.isEmpty(auto_change_tab_name))
			this.setPortalProfile("auto_change_tab_name", auto_change_tab_name);
	}

	public String getFresh_notice_message_time() {
		return fresh_notice_message_time;
	}

	public void setFresh_notice_message_time(String fresh_notice_message_time) {
		this.fresh_notice_message_time = fresh_notice_message_time;

		if (!StringUtil.isEmpty(fresh_notice_message_time))
			this.setPortalProfile("fresh_notice_message_time", fresh_notice_message_time);
	}

	public String getSystem_nav_firstlevel_count() {
		return system_nav_firstlevel_count;
	}

	public void setSystem_nav_firstlevel_count(String system_nav_firstlevel_count) {
		this.system_nav_firstlevel_count = system_nav_firstlevel_count;

		if (!StringUtil.isEmpty(system_nav_firstlevel_count))
			this.setPortalProfile("system_nav_firstlevel_count", system_nav_firstlevel_count);
	}

	public String getShow_head_nav_search() {
		return show_head_nav_search;
	}

	public void setShow_head_nav_search(String show_head_nav_search) {
		this.show_head_nav_search = show_head_nav_search;

		if (!StringUtil.isEmpty(show_head_nav_search))
			this.setPortalProfile("show_head_nav_search", show_head_nav_search);
	}

	public String getShow_tips_for_editpage() {
		return show_tips_for_editpage;
	}

	public void setShow_tips_for_editpage(String show_tips_for_editpage) {
		this.show_tips_for_editpage = show_tips_for_editpage;

		if (!StringUtil.isEmpty(show_tips_for_editpage))
			this.setPortalProfile("show_tips_for_editpage", show_tips_for_editpage);
	}

	public String getContainer_max_tab() {
		return container_max_tab;
	}

	public void setContainer_max_tab(String container_max_tab) {
		this.container_max_tab = container_max_tab;

		if (!StringUtil.isEmpty(container_max_tab))
			this.setPortalProfile("container_max_tab", container_max_tab);
	}

	public List<PortletTheme> getPortletThemeList() {
		return portletThemeList;
	}

	public void setPortletThemeList(List<PortletTheme> portletThemeList) {
		this.portletThemeList = portletThemeList;
	}

	public List<PortletTmpl> getPortletTmplList() {
		return portletTmplList;
	}

	public void setPortletTmplList(List<PortletTmpl> portletTmplList) {
		this.portletTmplList = portletTmplList;
	}

	public List<PageTheme> getPageThemeList() {
		return pageThemeList;
	}

	public void setPageThemeList(List<PageTheme> pageThemeList) {
		this.pageThemeList = pageThemeList;
	}

	public List<PageLayoutTmpl> getPageLayoutList() {
		return pageLayoutList;
	}

	public void setPageLayoutList(List<PageLayoutTmpl> pageLayoutList) {
		this.pageLayoutList = pageLayoutList;
	}

	public List<PortalProfile> getPortalProfileList() {
		return portalProfileList;
	}

	public void setPortalProfileList(List<PortalProfile> portalProfileList) {
		// Keeps a reference to the caller's list rather than a copy, so later setters add to and
		// remove from that same list object.
		this.portalProfileList = portalProfileList;

		// when set portal profiles, it means init model from database
		// so set model config params value according to profile list
		this.setConfigParamValue();
	}

	public String getDefaultPortletTheme() {
		return defaultPortletTheme;
	}

	public void setDefaultPortletTheme(String defaultPortletTheme) {
		this.defaultPortletTheme = defaultPortletTheme;

		// The key is default_portlet_theme; setConfigParamValue reads the same string back into
		// this field.
		if (!StringUtil.isEmpty(defaultPortletTheme))
			this.setPortalProfile("default_portlet_theme", defaultPortletTheme);
	}

	public String getDefaultPortletTmpl() {
		return defaultPortletTmpl;
	}

	public void setDefaultPortletTmpl(String defaultPortletTmpl) {
		this.defaultPortletTmpl = defaultPortletTmpl;

		if (!StringUtil.isEmpty(defaultPortletTmpl))
			this.setPortalProfile("default_portlet_tmpl", defaultPortletTmpl);
	}

	public String getDefaultBackgroundShowType() {
		return defaultBackgroundShowType;
	}

	public void setDefaultBackgroundShowType(String defaultBackgroundShowType) {
		this.defaultBackgroundShowType = defaultBackgroundShowType;

		// Field and item names differ here: the row is default_background_show.
		if (!StringUtil.isEmpty(defaultBackgroundShowType))
			this.setPortalProfile("default_background_show", defaultBackgroundShowType);
	}

	public String getDefaultPageTheme() {
		return defaultPageTheme;
	}

	public void setDefaultPageTheme(String defaultPageTheme) {
		this.defaultPageTheme = defaultPageTheme;

		if (!StringUtil.isEmpty(defaultPageTheme))
			this.setPortalProfile("default_page_theme", defaultPageTheme);
	}

	public String getDefaultPageLayout() {
		return defaultPageLayout;
	}

	public void setDefaultPageLayout(String defaultPageLayout) {
		this.defaultPageLayout = defaultPageLayout;

		if (!StringUtil.isEmpty(defaultPageLayout))
			this.setPortalProfile("default_page_layout", defaultPageLayout);
	}

	public String getMax_tab_num() {
		return max_tab_num;
	}

	public void setMax_tab_num(String max_tab_num) {
		// The value is kept as a string; nothing here checks that it is numeric.
		this.max_tab_num = max_tab_num;

		if (!StringUtil.isEmpty(max_tab_num))
			this.setPortalProfile("max_tab_num", max_tab_num);
	}

	public String getMax_portal_tab_num() {
		return max_portal_tab_num;
	}

	public void setMax_portal_tab_num(String max_portal_tab_num) {
		this.max_portal_tab_num = max_portal_tab_num;

		if (!StringUtil.isEmpty(max_portal_tab_num))
			this.setPortalProfile("max_portal_tab_num", max_portal_tab_num);
	}

	public String getShow_head_nav_fav() {
		return show_head_nav_fav;
	}

	public void setShow_head_nav_fav(String show_head_nav_fav) {
		this.show_head_nav_fav = show_head_nav_fav;

		if (!StringUtil.isEmpty(show_head_nav_fav))
			this.setPortalProfile("show_head_nav_fav", show_head_nav_fav);
	}

	public Map getSortedLangMap() {
		return sortedLangMap;
	}

	public void setSortedLangMap(Map sortedLangMap) {
		this.sortedLangMap = sortedLangMap;
	}

	/**
	 * @Title: setConfigParamValue
	 * @Description: set model config params values according to config entity
	 *               list
	 */
	private void setConfigParamValue() {
		// A null list changes nothing, so the fields keep their earlier values. A non-null list
		// resets each field assigned below, and items missing from the list leave that field null.
		if (this.portalProfileList != null) {
			// If two rows share an item, the later one in the list wins because put overwrites the
			// earlier value.
			HashMap<String, String> params = new HashMap<String, String>();
			for (int i = 0; i < this.portalProfileList.size(); i++) {
				PortalProfile profile = this.portalProfileList.get(i);
				params.put(profile.getConfigItem(), profile.getConfigValue());
			}

			// Fields are assigned directly rather than through their setters, so loading never
			// rewrites the list it is reading.
			this.defaultPageLayout = params.get("default_page_layout");
			this.defaultPageTheme = params.get("default_page_theme");
			this.defaultPortletTheme = params.get("default_portlet_theme");
			this.defaultPortletTmpl = params.get("default_portlet_tmpl");
			this.max_tab_num = params.get("max_tab_num");
			this.max_portal_tab_num = params.get("max_portal_tab_num");
			this.container_max_tab = params.get("container_max_tab");
			this.show_tips_for_editpage = params.get("show_tips_for_editpage");
			this.show_head_nav_search = params.get("show_head_nav_search");
			this.system_nav_firstlevel_count = params.get("system_nav_firstlevel_count");
			this.fresh_notice_message_time = params.get("fresh_notice_message_time");
			this.auto_change_tab_name = params.get("auto_change_tab_name");
			// These keys must match the strings the setters write, including the capital M in
			// bgMode.
			this.default_portal_bgmode_ch = params.get("default_portal_bgMode_ch");
			this.default_portal_bgmode_tw = params.get("default_portal_bgMode_tw");
			this.default_portal_bgmode_en = params.get("default_portal_bgMode_en");
			this.show_head_nav_fav = params.get("show_head_nav_fav");
			this.prodEvaluate = params.get("prodEvaluate");
			this.prodFeedback = params.get("prodFeedback");
			this.appBD = params.get("appBD");
			this.appStore = params.get("appStore");
			this.kmsPlat = params.get("kmsPlat");
			this.businessOpportunity = params.get("businessOpportunity");
			this.prodBBS = params.get("prodBBS");
			this.select_info_locale = params.get("select_info_locale");
			this.loadingPage_span2 = params.get("loadingPage_span2");
			this.show_Loading_Page = params.get("show_Loading_Page");
			this.enable_suspension_btn = params.get("enable_suspension_btn");
			this.defaultBackgroundShowType = params.get("default_background_show");
			this.show_organization_qua_search = params.get("show_organization_qua_search");
		}
	}

	/**
	 * @Title: setPortalProfile
	 * @Description: add or update portal profile to list
	 * @param configItem
	 * @param configValue
	 */
	private void setPortalProfile(String configItem, String configValue) {
		// A new entity replaces any existing row rather than editing it, so anything else the old
		// row held is dropped from the list.
		PortalProfile profile = new PortalProfile();
		// An empty item name adds nothing to the list.
		if (!StringUtil.isEmpty(configItem)) {
			profile.setConfigItem(configItem);
			profile.setConfigValue(configValue);

			if (this.portalProfileList != null) {
				PortalProfile pf = null;
				// Only the first row with this item is removed. The break also stops the index
				// loop right after the list shrinks.
				for (int i = 0; i < this.portalProfileList.size(); i++) {
					pf = this.portalProfileList.get(i);
					if (configItem.equals(pf.getConfigItem())) {
						this.portalProfileList.remove(pf);
						break;
					}
				}
			} else {
				// With no list loaded yet, the setters start a fresh one that holds only the
				// edited items.
				this.portalProfileList = new ArrayList<PortalProfile>();
			}

			// Appended at the end, so an edited item moves to the last place; rows [a, b, c]
			// become [b, c, a] after a is edited.
			this.portalProfileList.add(profile);
		}
	}

}
