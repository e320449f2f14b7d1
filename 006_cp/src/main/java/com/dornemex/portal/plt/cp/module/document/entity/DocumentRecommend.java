/*
 * Maps one share record in t_dm_documentrecommend: which document was shared, by whom, and when.
 * Its recipients are separate DocumentRecommendEntry rows that refer back to the share through
 * their parentId.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 文档分享（推荐）实体类
 */
@Entity
@Table(name = "t_dm_documentrecommend")
public class DocumentRecommend extends CoreBaseEntity {
	@Column(name = "FDocId", length = 44)
	private String docId; // 分享的文档
	@Column(name = "FPersonId", length = 44)
	private String personId; // 分享人
	/**
	 * createTime gets no default here, so it stays null unless the code that creates the record
	 * sets it.
	 */
	@Column(name = "FCreateTime")
	private Timestamp createTime;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
}
