/*
 * JPA entity for T_JP_PermBlack, one row per excluded grantee. blackType tells how to read
 * blackId, and the rest of the mapping is inherited from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.perm.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.module.perm.common.enums.PermBlackTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * 黑名单：资源(如角色 resId)排除的用户或组织(blackId)
 */
@Entity
@Table(name = "T_JP_PermBlack")
public class Black extends ObjectBaseEntity {

	/**
	 * Fixed serial version, so serialised instances stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Plain 44-character id strings rather than JPA relations, so nothing in the mapping checks
	 * that the resource exists.
	 */
	@Column(name = "FResId", length = 44)
	private String resId;

	@Column(name = "FBlackId", length = 44)
	private String blackId;

	/**
	 * Stored by enum constant name in up to 60 characters, so renaming a PermBlackTypeEnum
	 * constant stops existing rows from mapping.
	 */
	@Column(name = "FBlackType", length = 60)
	@Enumerated(EnumType.STRING)
	private PermBlackTypeEnum blackType;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getBlackId() {
		return blackId;
	}

	public void setBlackId(String blackId) {
		this.blackId = blackId;
	}

	public PermBlackTypeEnum getBlackType() {
		return blackType;
	}

	public void setBlackType(PermBlackTypeEnum blackType) {
		this.blackType = blackType;
	}
}
