/*
 * JPA entity for T_JP_CommonOrg. Each row links a user id to an organisation id, with a counter
 * beside them, and the rest of the mapping is inherited from CoreBaseEntity.
 */
package com.dornemex.portal.biz.module.frame.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * An organisation a user switches to, with how often he did.
 */
@Entity
@Table(name = "T_JP_CommonOrg")
public class CommonOrg extends CoreBaseEntity {

	@Column(name = "FUserId", length = 44)
	private String userId;

	@Column(name = "FOrgId", length = 44)
	private String orgId;

	/**
	 * Boxed Integer with no default, so a new instance holds null rather than 0 until it is set.
	 */
	@Column(name = "FTransferCount")
	private Integer transferCount;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public Integer getTransferCount() {
		return transferCount;
	}

	public void setTransferCount(Integer transferCount) {
		this.transferCount = transferCount;
	}
}
