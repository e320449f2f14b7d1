/*
 * Maps a portlet theme in T_JP_PortletTheme: a code, a display name and a status.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * Portlet theme: the code names the style a portlet instance is drawn with.
 */
@Entity
@Table(name = "T_JP_PortletTheme")
public class PortletTheme extends ObjectBaseEntity {

	/**
	 * Up to 60 characters; per the class comment this code is what names the style a portlet
	 * instance is drawn with.
	 */
	@Column(name = "FCode", length = 60)
	private String code;

	@Column(name = "FDisplayName", length = 255)
	private String displayName;

	/**
	 * Stored by constant name (EnumType.STRING), so StatusEnum constants must keep their names for
	 * saved themes to load.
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

	public StatusEnum getStatus() {
		return status;
	}

	public void setStatus(StatusEnum status) {
		this.status = status;
	}
}
