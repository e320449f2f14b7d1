/*
 * Maps one T_JP_ServiceDocument row: the owning service definition id, a document type, a display
 * name, a description, a scope, a suffix, a content type, a length, the file bytes, a download
 * count and the uploader's name. The column lengths in the annotations bound the strings the
 * database will accept. length and downloadCount are nullable Integers that this class never
 * updates on its own. Setting the content does not change length, so the caller must set both.
 */
package com.dornemex.portal.plt.iservice.module.service.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.plt.iservice.common.enums.DocTypeEnum;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A document or flowchart file of a service definition, with its content.
 */
@Entity
@Table(name = "T_JP_ServiceDocument")
public class ServiceDocument extends ObjectBaseEntity {

	@Column(name = "FServiceDefId", length = 44)
	private String serviceDefId;

	/**
	 * Stored as the constant's name because of EnumType.STRING, so renaming a DocTypeEnum constant
	 * breaks the reading of rows already saved, and each name must fit in 30 characters.
	 */
	@Column(name = "FDocType", length = 30)
	@Enumerated(EnumType.STRING)
	private DocTypeEnum docType;

	@Column(name = "FDisplayName", length = 300)
	private String displayName;

	@Column(name = "FDescription", length = 900)
	private String description;

	@Column(name = "FScope", length = 300)
	private String scope;

	@Column(name = "FDocSuffix", length = 30)
	private String docSuffix;

	@Column(name = "FContentType", length = 100)
	private String contentType;

	@Column(name = "FLength")
	private Integer length;

	/**
	 * A LAZY fetch on a basic field is only a hint in JPA, so whether the bytes are loaded later
	 * or with the row depends on the provider.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(name = "FContent")
	private byte[] content;

	@Column(name = "FDownloadCount")
	private Integer downloadCount;

	@Column(name = "FUploaderName", length = 300)
	private String uploaderName;

	public String getServiceDefId() {
		return serviceDefId;
	}

	public void setServiceDefId(String serviceDefId) {
		this.serviceDefId = serviceDefId;
	}

	public DocTypeEnum getDocType() {
		return docType;
	}

	public void setDocType(DocTypeEnum docType) {
		this.docType = docType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getDocSuffix() {
		return docSuffix;
	}

	public void setDocSuffix(String docSuffix) {
		this.docSuffix = docSuffix;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public Integer getLength() {
		return length;
	}

	public void setLength(Integer length) {
		this.length = length;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getUploaderName() {
		return uploaderName;
	}

	public void setUploaderName(String uploaderName) {
		this.uploaderName = uploaderName;
	}
}
