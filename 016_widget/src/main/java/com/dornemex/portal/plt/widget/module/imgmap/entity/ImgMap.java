/*
 * Persistent image map record stored in T_JP_ImgMap, holding the uploaded image's attachment id,
 * the id of the portlet definition that displays it, a name, a description, a status and two
 * content strings. The service fills the transient fields so that list views and portlet
 * definitions can use them; they are never written to the table. Publishing sets the attachment
 * id, replaces a placeholder in the HTML content and enables the record, while unpublishing clears
 * both ids and disables it.
 */
package com.dornemex.portal.plt.widget.module.imgmap.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "T_JP_ImgMap")
public class ImgMap extends ObjectBaseEntity {
	
	/**
	 * Id of the uploaded image file; it is null until the first publish and is cleared again by
	 * unpublish.
	 */
	@Column(name = "FAttachmentId", length = 44)
	private String attachmentId;
	
	/**
	 * Id of the portlet definition that shows this map, created or updated on every save.
	 */
	@Column(name = "FPortletId", length = 44)
	private String portletId;
	
	@Column(name = "FName", length = 256)
	private String name;
	
	@Column(name = "FDesc", length = 1024)
	private String desc;
	
	@Column(name = "FStatus", length = 60)
	@Enumerated(EnumType.STRING)
	private StatusEnum status;
    
    @Column(name = "FCanvasContent", length = 4000)
	private String canvasContent;
	
	/**
	 * Rendered markup served by the view portlet; it may contain a {pubFileIdPlaceholder} token
	 * until publish replaces it with the attachment id.
	 */
	@Column(name = "FHtmlContent", length = 4000)
	private String htmlContent;
	
	/**
	 * Display name of the linked portlet definition, filled only by the service's list query.
	 */
	@Transient
	private String portletName;
	
	/**
	 * Category and icon are supplied by the caller and passed on to the portlet definition; they
	 * are not read back from storage.
	 */
	@Transient
	private String categoryId;
	
	@Transient
	private String categoryName;
	
	@Transient
	private String icon;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public StatusEnum getStatus() {
		return status;
	}

	public void setStatus(StatusEnum status){
		this.status = status;
	}

	public String getCanvasContent() {
		return canvasContent;
	}
	
	public void setCanvasContent(String canvasContent) {
		this.canvasContent= canvasContent;
	}
	
	public String getHtmlContent() {
		return htmlContent;
	}
	
	public void setHtmlContent(String htmlContent) {
		this.htmlContent= htmlContent;
	}
	
	public String getAttachmentId() {
		return attachmentId;
	}
	
	public void setAttachmentId(String attId) {
		this.attachmentId = attId;
	}
	
	public String getPortletId() {
		return portletId;
	}
	
	public void setPortletId(String portletId) {
		this.portletId = portletId;
	}
	
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	public String getPortletName() {
		return portletName;
	}
	
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}
	


	
	
}
