/*
 * Display name in three languages, built empty or parsed from JSON.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

public class DisplayName extends I18NField{
	

	public DisplayName() {

	}

	public DisplayName(String jsonString) {
		DisplayName displayName= (DisplayName) JSONUtil.getObject4Json(jsonString, DisplayName.class);
		this.setEn(displayName.getEn());
		this.setZh_CN(displayName.getZh_CN());
		this.setZh_TW(displayName.getZh_TW());

	}

	/**
	 * Parses into a temporary DisplayName, copies its three texts, and then sets the locale that
	 * getLocaleText will use.
	 */
	public DisplayName(String jsonString, String locale) {
		DisplayName displayName= (DisplayName) JSONUtil.getObject4Json(jsonString, DisplayName.class);
		this.setEn(displayName.getEn());
		this.setZh_CN(displayName.getZh_CN());
		this.setZh_TW(displayName.getZh_TW());
		this.setLocale(locale);
	}
}
