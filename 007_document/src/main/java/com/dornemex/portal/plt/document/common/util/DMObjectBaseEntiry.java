/*
 * Adds the creator, the last updater and their timestamps to persisted entities, and fills them in
 * through JPA lifecycle callbacks. Before an insert or an update, the callbacks take the user id
 * from a transient PortalContext set through setPortalContext. Without a context they keep ids
 * that were set directly, and they throw DataAccessException when those ids are empty. The
 * timestamps come from the current time when the callback runs.
 */
package com.dornemex.portal.plt.document.common.util;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;

import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Transient;

@Inheritance(strategy = InheritanceType.JOINED)
@MappedSuperclass
public abstract class DMObjectBaseEntiry extends DMCoreBaseEntity {

	@Column(name = "FCreatorID", length = 44)
	private String creatorID;

	@Column(name = "FLastUpdateUserID", length = 44)
	private String lastUpdateUserID;

	@Column(name = "FCreateTime")
	private Timestamp createTime;

	@Column(name = "FLastUpdateTime")
	private Timestamp lastUpdateTime;

	/**
	 * Not persisted; it must be set before a persist or an update unless the user id fields were
	 * filled in directly.
	 */
	@Transient
	private PortalContext portalContext;

	public String getCreatorID() {
		return creatorID;
	}

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	public String getLastUpdateUserID() {
		return lastUpdateUserID;
	}

	public void setLastUpdateUserID(String lastUpdateUserID) {
		this.lastUpdateUserID = lastUpdateUserID;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	@PrePersist
	private void prePersist4ObjectBaseEntity() throws DataAccessException {
		// The context takes precedence: a creatorID set earlier is overwritten with the login
		// user's id, and the updater starts out equal to the creator.
		if (this.portalContext != null){
			this.creatorID = this.portalContext.getLoginUser().getId();
			this.lastUpdateUserID = this.creatorID;
		}
		else if (StringUtil.isEmpty(this.creatorID) && StringUtil.isEmpty(this.lastUpdateUserID)){
			throw new DataAccessException("portalContext is null!");
		}
		
		// The create time is reset on every persist, so a value the caller set beforehand is
		// replaced.
		this.createTime = new Timestamp(new Date().getTime());
		this.lastUpdateTime = new Timestamp(new Date().getTime());
	}
	
	@PreUpdate
	private void preUpdate4ObjectBaseEntity() throws DataAccessException {
		// An update changes only the updater and its time; the creator fields stay as they were
		// loaded.
		if (this.portalContext != null){
			this.lastUpdateUserID = this.portalContext.getLoginUser().getId();
		}
		
		else if (StringUtil.isEmpty(this.lastUpdateUserID)){
			throw new DataAccessException("portalContext is null!");
		}
		
		this.lastUpdateTime = new Timestamp(new Date().getTime());
	}

	public void setPortalContext(PortalContext portalContext) {
		this.portalContext = portalContext;
	}
}
