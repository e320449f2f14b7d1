/*
 * JPA entity for table t_dm_docreadnote. Each row pairs a reader id with the id of the document
 * read, both stored in 44-character columns.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 阅读人员实体类 
 */
@Entity
@Table(name = "t_dm_docreadnote")
public class DocumentReadNote extends ObjectBaseEntity {
	@Column(name = "FReaderId", length=44)
	private String readerId; // 阅读人id
	/**
	 * No uniqueness across reader and document is declared here, so repeated reads may produce
	 * multiple rows.
	 */
	@Column(name = "FReadDocumentId", length=44)
	private String readDocumentId; // 被阅读文档Id 

	public String getReaderId() {
		return readerId;
	}

	public void setReaderId(String readerId) {
		this.readerId = readerId;
	}

	public String getReadDocumentId() {
		return readDocumentId;
	}

	public void setReadDocumentId(String readDocumentId) {
		this.readDocumentId = readDocumentId;
	}
}
