/*
 * Base for text stored in three languages, with a chosen locale deciding which text getLocaleText
 * returns. setLocale returns the same object, so the locale can be chosen and the text read in one
 * expression.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

public abstract class I18NField {

	private String zh_CN;
	private String zh_TW;
	private String en;

	private String locale;


	public I18NField() {

	}

	public I18NField(String jsonString) {
		I18NField i18NField = (I18NField) JSONUtil.getObject4Json(jsonString, I18NField.class);
		this.zh_CN = i18NField.getZh_CN();
		this.zh_TW = i18NField.getZh_TW();
		this.en = i18NField.getEn();
	}

	public I18NField(String jsonString, String locale) {
		I18NField i18NField = (I18NField) JSONUtil.getObject4Json(jsonString, I18NField.class);
		this.zh_CN = i18NField.getZh_CN();
		this.zh_TW = i18NField.getZh_TW();
		this.en = i18NField.getEn();
		this.locale = locale;
	}
	
	
	public String getZh_CN() {
		return zh_CN;
	}

	public void setZh_CN(String zh_CN) {
		this.zh_CN = zh_CN;
	}

	public String getZh_TW() {
		return zh_TW;
	}

	public void setZh_TW(String zh_TW) {
		this.zh_TW = zh_TW;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public I18NField setLocale(String locale) {
		this.locale = locale;
		return this;
	}

	/**
	 * Matches case-insensitively, so "ZH_tw" selects zh_TW; any other value, including null or
	 * "zh", returns the English text.
	 */
	public String getLocaleText() {

		if ("zh_CN".equalsIgnoreCase(locale)) {
			return getZh_CN();
		} else if ("zh_TW".equalsIgnoreCase(locale)) {
			return getZh_TW();
		} else {
			return getEn();
		}
	}

	/**
	 * localeText is the bean-style name of getLocaleText, so the list names both the locale field
	 * and the text derived from it.
	 */
	@Override
	public String toString() {
		return JSONUtil.getJson4Object(this, new String[] {"locale", "localeText"});
	}
}
