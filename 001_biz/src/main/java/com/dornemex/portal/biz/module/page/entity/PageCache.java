/*
 * JPA entity caching a page's info and portlet list as strings for one page id and user id,
 * together with a page status and synced setting info. The five-argument constructor sets every
 * field except syncSettingInfo, which stays null until its setter is called.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.module.page.common.enums.PageStatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PageCache")
public class PageCache extends ObjectBaseEntity {
	
	@Column(name = "FPageId", length = 60)
	private String pageId;
	
	@Column(name = "FUserId", length = 60)
	private String userId;
	
	@Column(name = "FPageInfo", length = 1200)
	private String pageInfo;
	
	/**
	 * The portlet list is held as one string of up to 4000 characters rather than as a mapped
	 * collection.
	 */
	@Column(name = "FPortletList", length = 4000)
	private String portletList;
	
	/**
	 * Stored by PageStatusEnum constant name, so renaming a constant breaks the mapping of
	 * existing rows.
	 */
	@Column(name = "FStatus", length = 60)
	@Enumerated(EnumType.STRING)
	private PageStatusEnum status;
	
	@Column(name="FSyncSettingInfo", length=255)
    private String syncSettingInfo ;	
	
	/**
	 * No-argument constructor, which JPA needs to instantiate the entity when loading rows.
	 */
	public PageCache() {
		
	}
	
	public PageCache(String pageId, String userId, String pageInfo, 
			String portletList, PageStatusEnum status) {
		this.pageId = pageId;
		this.userId = userId;
		this.pageInfo = pageInfo;
		this.portletList = portletList;
		this.status = status;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(String pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getPortletList() {
		return portletList;
	}

	public void setPortletList(String portletList) {
		this.portletList = portletList;
	}

	public PageStatusEnum getStatus() {
		return status;
	}

	public void setStatus(PageStatusEnum status) {
		this.status = status;
	}

	public String getSyncSettingInfo() {
		return syncSettingInfo;
	}

	public void setSyncSettingInfo(String syncSettingInfo) {
		this.syncSettingInfo = syncSettingInfo;
	}

}
