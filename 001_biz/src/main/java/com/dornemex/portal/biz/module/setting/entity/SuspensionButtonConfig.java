/*
 * JPA entity mapping one floating-button row of T_JP_SuspensionButtonConfig. Every mapped column
 * is a length-bounded String, and the rest of the mapping is inherited from CoreBaseEntity. Rows
 * form a two-level tree through parentid.
 */
package com.dornemex.portal.biz.module.setting.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 首页悬浮按钮：默认按钮(parentid "default_button")、个性按钮(parentid "personal_button")，
 * 文件夹按钮的二级链接以文件夹按钮的id为parentid
 */
@Entity
@Table(name = "T_JP_SuspensionButtonConfig")
public class SuspensionButtonConfig extends CoreBaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "FButtonName", length = 500)
	private String buttonname;

	/**
	 * Type and status are free text of up to 60 characters; no set of allowed values is enforced
	 * here.
	 */
	@Column(name = "FButtonType", length = 60)
	private String buttontype;

	@Column(name = "FIcon", length = 500)
	private String icon;

	@Column(name = "FButtonDesc", length = 2000)
	private String buttondesc;

	@Column(name = "FStatus", length = 60)
	private String status;

	@Column(name = "FLinkUrl", length = 2000)
	private String linkurl;

	/**
	 * Holds either a group key or another row's id, so it must fit in 44 characters.
	 */
	@Column(name = "FParentId", length = 44)
	private String parentid;

	/**
	 * Stored as text, so sorting on this column compares strings ("10" before "9") unless the
	 * values are converted.
	 */
	@Column(name = "FOrder", length = 60)
	private String order;

	/**
	 * This accessor pair spells the property butttonname, so tools that work through getters and
	 * setters use that name, while the field and its column keep buttonname.
	 */
	public String getButttonname() {
		return buttonname;
	}

	public void setButttonname(String buttonname) {
		this.buttonname = buttonname;
	}

	public String getButtontype() {
		return buttontype;
	}

	public void setButtontype(String buttontype) {
		this.buttontype = buttontype;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getButtondesc() {
		return buttondesc;
	}

	public void setButtondesc(String buttondesc) {
		this.buttondesc = buttondesc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
