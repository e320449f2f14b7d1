/*
 * JPA entity that stores one portal setting as an item/value pair in T_JP_PortalProfile; the rest
 * of its mapping is inherited from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.setting.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 门户概要配置：一个配置项(configItem)一行
 */
@Entity
@Table(name = "T_JP_PortalProfile")
public class PortalProfile extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "FConfigItem", length = 100)
	private String configItem;

	/**
	 * A value longer than 2000 characters does not fit this column, and how that fails depends on
	 * the database and JPA provider.
	 */
	@Column(name = "FConfigValue", length = 2000)
	private String configValue;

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
