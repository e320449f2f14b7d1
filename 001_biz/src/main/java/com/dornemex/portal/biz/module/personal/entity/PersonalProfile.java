/*
 * Stores one personal setting per row in T_JP_PersonalProfile as a key (configItem) and value
 * (configValue) for a user id, so one user has as many rows as settings.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * One personal setting of a user (e.g. "login_user_logo" = id of the uploaded logo file).
 */
@Entity
@Table(name = "T_JP_PersonalProfile")
public class PersonalProfile extends ObjectBaseEntity {

	@Column(name = "FUserId", length = 44)
	private String userId;

	/**
	 * The key of the setting, up to 100 characters; the class comment's example is
	 * login_user_logo.
	 */
	@Column(name = "FConfigItem", length = 100)
	private String configItem;

	/**
	 * Value kept as a string of up to 2000 characters, whatever its meaning, such as a file id.
	 */
	@Column(name = "FConfigValue", length = 2000)
	private String configValue;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConfigItem() {
		return configItem;
	}

	public void setConfigItem(String configItem) {
		this.configItem = configItem;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String configValue) {
		this.configValue = configValue;
	}
}
