/*
 * Maps one recipient of a document share: parentId ties the row to its share record and personId
 * holds the receiving person. The link is a plain string column, not a JPA relation, so nothing
 * here loads or checks the parent.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 文档分享的接收人
 */
@Entity
@Table(name = "t_dm_documentrecommendentry")
public class DocumentRecommendEntry extends CoreBaseEntity {
	@Column(name = "FParentId", length = 44)
	private String parentId; // 所属分享
	@Column(name = "FPersonId", length = 44)
	private String personId; // 接收人

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
