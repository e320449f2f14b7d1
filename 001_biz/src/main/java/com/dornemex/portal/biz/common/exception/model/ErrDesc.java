/*
 * Holds an error description as en, zh_CN and zh_TW texts, all set by the constructor.
 */
package com.dornemex.portal.biz.common.exception.model;

import com.dornemex.portal.biz.common.json.I18NField;

public class ErrDesc extends I18NField{

	public ErrDesc(String en, String zh_CN, String zh_TW) {
		this.setEn(en);
		this.setZh_CN(zh_CN);
		this.setZh_TW(zh_TW);

	}
	
}
