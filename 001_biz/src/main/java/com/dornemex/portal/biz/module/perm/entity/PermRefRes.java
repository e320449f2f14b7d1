/*
 * Persists one grant row in T_JP_PermRefRes, linking a resource (resType plus resId) to a
 * permission holder (permType plus permId), with the grant's details in permInfo. The class holds
 * data only: each field is read and written through its own getter and setter.
 */
package com.dornemex.portal.biz.module.perm.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.ResTypeEnum;
import com.dornemex.portal.biz.module.perm.common.enums.PermTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * 资源授权：资源(resType, resId)授予权限对象(permType, permId)，permInfo 为 PermInfo 的JSON
 */
@Entity
@Table(name = "T_JP_PermRefRes")
public class PermRefRes extends ObjectBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as the enum constant's name (EnumType.STRING), so renaming a ResTypeEnum constant
	 * stops it matching rows already saved; the column takes at most 60 characters.
	 */
	@Column(name = "FResType", length = 60)
	@Enumerated(EnumType.STRING)
	private ResTypeEnum resType;

	/**
	 * Plain string id of up to 44 characters, not a JPA relation; together with resType it names
	 * the granted resource.
	 */
	@Column(name = "FResId", length = 44)
	private String resId;

	/**
	 * Also stored by constant name, so PermTypeEnum constants must keep their names for existing
	 * rows to load.
	 */
	@Column(name = "FPermType", length = 60)
	@Enumerated(EnumType.STRING)
	private PermTypeEnum permType;

	@Column(name = "FPermId", length = 44)
	private String permId;

	/**
	 * Up to 500 characters; the class comment says this is PermInfo serialized as JSON, so the
	 * whole JSON text must fit in that length.
	 */
	@Column(name = "FPermInfo", length = 500)
	private String permInfo;

	/**
	 * Free-form string with no enum mapping, up to 60 characters.
	 */
	@Column(name = "FSourceType", length = 60)
	private String sourceType;

	public ResTypeEnum getResType() {
		return resType;
	}

	public void setResType(ResTypeEnum resType) {
		this.resType = resType;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public PermTypeEnum getPermType() {
		return permType;
	}

	public void setPermType(PermTypeEnum permType) {
		this.permType = permType;
	}

	public String getPermId() {
		return permId;
	}

	public void setPermId(String permId) {
		this.permId = permId;
	}

	public String getPermInfo() {
		return permInfo;
	}

	public void setPermInfo(String permInfo) {
		this.permInfo = permInfo;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
