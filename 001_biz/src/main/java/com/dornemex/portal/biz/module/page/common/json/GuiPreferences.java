/*
 * Holds three string settings for how a component is opened and converts them to and from JSON
 * through JSONUtil. The String constructor reads a JSON text, and toString writes one.
 */
package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

public class GuiPreferences {
	
	/**
	 * 组件类打开参数
	 */
	private String uiClassParam;

	/**
	 * 组件类打开方式
	 */
	private String uiOprt;
	
	/**
	 * 组件打开通道
	 */
	private String openMethod;
	
	public GuiPreferences() {
		
	}
	
	/**
	 * Parses the text into a temporary instance, then copies its three fields. A null or empty
	 * string, as judged by StringUtil.isEmpty, skips parsing and leaves every field null.
	 */
	public GuiPreferences(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			GuiPreferences gp = (GuiPreferences) JSONUtil.getObject4Json(jsonStr, GuiPreferences.class);
			this.openMethod = gp.openMethod;
			this.uiOprt = gp.uiOprt;
			this.uiClassParam = gp.uiClassParam;
		}
	}

	/**
	 * 组件类打开参数
	 * @return
	 */
	public String getUiClassParam() {
		return uiClassParam;
	}

	/**
	 * 组件类打开参数
	 * @param uiClassParam
	 */
	public void setUiClassParam(String uiClassParam) {
		this.uiClassParam = uiClassParam;
	}
	
	/**
	 * 组件类打开方式
	 * @return
	 */
	public String getUiOprt() {
		return uiOprt;
	}

	/**
	 * 组件类打开方式
	 * @param uiOprt
	 * 
	 */
	public void setUiOprt(String uiOprt) {
		this.uiOprt = uiOprt;
	}

	/**
	 * 组件打开通道
	 * @return
	 */
	public String getOpenMethod() {
		return openMethod;
	}

	/**
	 * 组件打开通道
	 * @param openMethod
	 */
	public void setOpenMethod(String openMethod) {
		this.openMethod = openMethod;
	}
	
	
	/**
	 * Serializes the current field values with the same JSONUtil that the String constructor reads
	 * with.
	 */
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}
}
