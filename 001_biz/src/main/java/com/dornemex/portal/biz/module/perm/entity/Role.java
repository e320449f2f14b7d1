/*
 * Maps a portal role to T_JP_PermRole with its name, description and resource level; the class
 * holds data only.
 */
package com.dornemex.portal.biz.module.perm.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * 门户角色；名称为多语言JSON，如 {"zh_CN":"管理员"}
 */
@Entity
@Table(name = "T_JP_PermRole")
public class Role extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the whole multi-language JSON named in the class comment, not a single display string,
	 * so every language's text together must fit in 500 characters.
	 */
	@Column(name = "FName", length = 500)
	private String name;

	/**
	 * Free text of up to 2000 characters.
	 */
	@Column(name = "FDescription", length = 2000)
	private String description;

	/**
	 * Stored by constant name (EnumType.STRING), so ResLevelEnum constants must keep their names
	 * for saved roles to load.
	 */
	@Column(name = "FResLevel", length = 60)
	@Enumerated(EnumType.STRING)
	private ResLevelEnum resLevel;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ResLevelEnum getResLevel() {
		return resLevel;
	}

	public void setResLevel(ResLevelEnum resLevel) {
		this.resLevel = resLevel;
	}
}
