/*
 * JPA entity for table t_dm_docbookmark. Each row links one person id to one document id, and
 * plain getters and setters expose both columns.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 收藏夹实体类
 */
@Entity
@Table(name = "t_dm_docbookmark")
public class DocumentBookMark extends ObjectBaseEntity {
	@Column(name = "FPersonId", length=44)
	private String personId;// 收藏用户id	
	/**
	 * Allows up to 100 characters, wider than the 44-character person column, although both hold
	 * ids.
	 */
	@Column(name = "FDocumentId", length=100)
	private String documentId;// 收藏文档id
	
	public String getPersonId() {
		return personId;
	}
	
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	
	public String getDocumentId() {
		return documentId;
	}
	
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
}
