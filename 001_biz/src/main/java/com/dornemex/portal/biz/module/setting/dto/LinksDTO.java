/*
 * Mutable bean with seven String properties and matching getters and setters. Nothing is checked
 * or converted, so any value, including null, is stored and returned unchanged.
 */
package com.dornemex.portal.biz.module.setting.dto;

/**
 * 悬浮按钮或其二级链接（页面以JSON提交，按属性名绑定）
 */
public class LinksDTO {

	/**
	 * Binding is by property name, so renaming a getter or setter changes which submitted key
	 * fills the field.
	 */
	private String buttonName;

	private String buttonDesc;

	private String buttonType;

	private String icon;

	private String linkurl;

	/**
	 * Held as text, so any ordering done on it compares strings unless the caller converts it
	 * first.
	 */
	private String order;

	private String status;

	public String getButtonName() {
		return buttonName;
	}

	public void setButtonName(String buttonName) {
		this.buttonName = buttonName;
	}

	public String getButtonDesc() {
		return buttonDesc;
	}

	public void setButtonDesc(String buttonDesc) {
		this.buttonDesc = buttonDesc;
	}

	public String getButtonType() {
		return buttonType;
	}

	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
