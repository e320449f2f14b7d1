/*
 * Maps a portlet template in T_JP_PortletTmpl: code, display name, markup body, description and
 * status.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Portlet template: code, name and markup of a portlet frame.
 */
@Entity
@Table(name = "T_JP_PortletTmpl")
public class PortletTmpl extends ObjectBaseEntity {

	/**
	 * Up to 60 characters.
	 */
	@Column(name = "FCode", length = 60)
	private String code;

	@Column(name = "FDisplayName", length = 255)
	private String displayName;

	@Lob
	@Column(name = "FContent")
	private String content;

	/**
	 * The property is spelled decription (getter getDecription) while the column is FDescription;
	 * JPQL and bean binding must use decription.
	 */
	@Column(name = "FDescription", length = 512)
	private String decription;

	/**
	 * Stored by constant name (EnumType.STRING), like the theme status.
	 */
	@Column(name = "FStatus", length = 60)
	@Enumerated(EnumType.STRING)
	private StatusEnum status;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public StatusEnum getStatus() {
		return status;
	}

	public void setStatus(StatusEnum status) {
		this.status = status;
	}
}
