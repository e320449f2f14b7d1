/*
 * Maps T_MY_PrivacyStatementCustom, the same table as PrivacyStatementCustom, with every column
 * except FHTMLContent. Loading through this class therefore leaves the HTML large object unread,
 * and both classes' column names and lengths must stay in step.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A custom privacy statement without its HTML text (lists and status changes).
 */
@Entity
@Table(name = "T_MY_PrivacyStatementCustom")
public class PrivacyStatementCustomNoHtml extends ObjectBaseEntity {

	@Column(name = "FNumber", length = 100)
	private String number;

	@Column(name = "FDisplayName", length = 255)
	private String displayName;

	/**
	 * Plain string, not an enum, so any value up to 60 characters is accepted here.
	 */
	@Column(name = "FStatus", length = 60)
	private String status;

	/**
	 * A string of up to 60 characters, so versions compare as text.
	 */
	@Column(name = "FVersion", length = 60)
	private String version;

	/**
	 * java.sql.Timestamp; null when no time is set, as is disableTime.
	 */
	@Column(name = "FEnableTime")
	private Timestamp enableTime;

	@Column(name = "FDisableTime")
	private Timestamp disableTime;

	/**
	 * Same column and length (1000) as in PrivacyStatementCustom.
	 */
	@Column(name = "FDescription", length = 1000)
	private String description;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Timestamp getEnableTime() {
		return enableTime;
	}

	public void setEnableTime(Timestamp enableTime) {
		this.enableTime = enableTime;
	}

	public Timestamp getDisableTime() {
		return disableTime;
	}

	public void setDisableTime(Timestamp disableTime) {
		this.disableTime = disableTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
