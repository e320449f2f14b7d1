/*
 * Maps one row of table T_JP_PortalCacheFlag, holding a user id of up to 44 characters and four
 * nullable Boolean flags. Getters return the stored values directly, except for the SHR flag.
 */
package com.dornemex.portal.biz.module.frame.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PortalCacheFlag")
public class PortalCacheFlag extends CoreBaseEntity {
     
	
	@Column(name="FUserId",length=44)
	private String userId;
	
	@Column(name="FClientFlag")
	private Boolean clientFlag;
	     
	@Column(name="FOAFlag")
	private Boolean oaFlag;
    
	@Column(name = "FPageFlag")
	private Boolean pageFlag;
	   
	@Column(name = "FSHRFlag")
	private Boolean shrFlag;
    
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Boolean getClientFlag() {
		return clientFlag;
	}
	public void setClientFlag(Boolean clientFlag) {
		this.clientFlag = clientFlag;
	}
	

	public Boolean getOaFlag() {
		return oaFlag;
	}

	public void setOaFlag(Boolean oaFlag) {
		this.oaFlag = oaFlag;
	}

	public Boolean getPageFlag() {
		return pageFlag;
	}
	public void setPageFlag(Boolean pageFlag) {
		this.pageFlag = pageFlag;
	}
	/**
	 * The other flag getters return null when their column is null, but this one reports null as
	 * FALSE, so callers can unbox it without a null check.
	 */
	public Boolean getShrFlag() {
		return shrFlag == null?Boolean.FALSE:shrFlag;
	}

	
	public void setShrFlag(Boolean shrFlag) {
		this.shrFlag = shrFlag;
	}
}
