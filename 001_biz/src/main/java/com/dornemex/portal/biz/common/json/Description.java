/*
 * Description text in three languages, built empty or parsed from JSON.
 */
package com.dornemex.portal.biz.common.json;

import com.dornemex.portal.common.util.JSONUtil;

public class Description extends I18NField {
	

	public Description() {

	}

	public Description(String jsonString) {
		Description description= (Description) JSONUtil.getObject4Json(jsonString, Description.class);
		this.setEn(description.getEn());
		this.setZh_CN(description.getZh_CN());
		this.setZh_TW(description.getZh_TW());

	}

	/**
	 * Parses into a temporary Description, copies its three texts, and then sets the locale that
	 * getLocaleText will use.
	 */
	public Description(String jsonString, String locale) {
		Description description= (Description) JSONUtil.getObject4Json(jsonString, Description.class);
		this.setEn(description.getEn());
		this.setZh_CN(description.getZh_CN());
		this.setZh_TW(description.getZh_TW());
		this.setLocale(locale);
	}


}
