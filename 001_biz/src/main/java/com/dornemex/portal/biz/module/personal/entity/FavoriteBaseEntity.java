/*
 * Fills the audit columns of favorite-related entities: creator, creation time, last updater and
 * last update time. JPA callbacks run before each insert and update and read the login user from a
 * PortalContext that callers pass with setPortalContext. The context is not persisted, so it must
 * be set on an instance before that instance is saved. Without a context, the save fails with
 * DataAccessException unless user IDs were already filled in.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.entity.CoreBaseEntity;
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

/**
 * 描述：收藏夹相关实体对象的基类，提供创建者、最后一次更新时间等信息来描述实体对象<br>
 */
@Inheritance(strategy = InheritanceType.JOINED)
@MappedSuperclass
public class FavoriteBaseEntity extends CoreBaseEntity {
	/**
	 * 描述：实体对象的创建者ID。 <br>
	 */
	@Column(name = "FCreatorID", length = 60)
	private String creator;
	/**
	 * 描述：实体对象的创建时间。 <br>
	 */
	@Column(name = "FCreateTime")
	private Timestamp createTime;
	/**
	 * 描述：实体对象的最后一次更新者的ID。 <br>
	 */
	@Column(name = "FLastUpdateUserID", length = 60)
	private String lastUpdater;
	/**
	 * 描述：实体对象的最后一次更新时间。 <br>
	 */
	@Column(name = "FLastUpdateTime")
	private Timestamp lastUpdateTime;

	/**
	 * Not mapped to a column, so it only feeds the login user to the callbacks below; an instance
	 * loaded from the database starts with it null.
	 */
	@Transient
	private PortalContext portalContext;

	/**
	 * 描述：get实体对象的创建者ID。 <br>
	 * 
	 * @return 实体对象的创建者ID
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * 描述：set实体对象的创建者ID。 <br>
	 * 
	 * @param creator 实体对象的创建者ID
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * 描述：get实体对象的创建时间。 <br>
	 * 
	 * @return 实体对象的创建时间
	 */
	public Timestamp getCreateTime() {
		return createTime;
	}

	/**
	 * 描述：set实体对象的创建时间。 <br>
	 * 
	 * @param createTime 实体对象的创建时间
	 */
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	/**
	 * 描述：get实体对象的最后一次更新者的ID。 <br>
	 * 
	 * @return 实体对象的最后一次更新者的ID
	 */
	public String getLastUpdater() {
		return lastUpdater;
	}

	/**
	 * 描述：set实体对象的最后一次更新者的ID。 <br>
	 * 
	 * @param lastUpdater
	 *            实体对象的最后一次更新者的ID
	 */
	public void setLastUpdater(String lastUpdater) {
		this.lastUpdater = lastUpdater;
	}

	/**
	 * 描述：get实体对象的最后一次更新时间。 <br>
	 * 
	 * @return 实体对象的最后一次更新时间
	 */
	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * 描述：set实体对象的最后一次更新时间。 <br>
	 * 
	 * @param lastUpdateTime
	 *            实体对象的最后一次更新时间
	 */
	public void setLastUpdateTime(Timestamp lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * 描述：对象持久化前设置相应属性的值
	 *
	 * @throws DataAccessException
	 *             持久化异常
	 */
	@PrePersist
	private void prePersist4ObjectBaseEntity() throws DataAccessException {
		// With a context, the login user becomes both creator and last updater, replacing any
		// values set before.
		if (portalContext != null) {
			creator = portalContext.getLoginUser().getId();
			lastUpdater = creator;
		} else if(StringUtil.isEmpty(this.creator)&&StringUtil.isEmpty(this.lastUpdater)){
			throw new DataAccessException("portalContext is null!");
		}
		// Both timestamps are taken from the current clock on every insert, so values set
		// beforehand are overwritten.
		createTime = new Timestamp(new Date().getTime());
		lastUpdateTime = new Timestamp(new Date().getTime());
	}

	/**
	 * 描述：更新持久化前设置实体应属性的值
	 *
	 * @throws DataAccessException
	 *             持久化异常
	 */
	@PreUpdate
	private void preUpdate4ObjectBaseEntity() throws DataAccessException {
		// This callback changes only lastUpdater and lastUpdateTime and leaves creator and
		// createTime untouched.
		if (portalContext != null) {
			lastUpdater = portalContext.getLoginUser().getId();
		}else if(StringUtil.isEmpty(this.lastUpdater)){
			throw new DataAccessException("portalContext is null!");
		}
		lastUpdateTime = new Timestamp(new Date().getTime());
	}

	/**
	 * 描述：set portalContext. <br>
	 * 
	 * @param portalContext
	 *            portalContext
	 */
	public void setPortalContext(PortalContext portalContext) {
		this.portalContext = portalContext;
	}

}
