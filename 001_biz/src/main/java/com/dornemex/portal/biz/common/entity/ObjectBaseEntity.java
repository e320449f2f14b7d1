package com.dornemex.portal.biz.common.entity;

import com.dornemex.portal.biz.common.context.PortalContext;
import com.dornemex.portal.biz.common.exception.DataAccessException;
import com.dornemex.portal.common.util.StringUtil;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Transient;

/**
 * 对象基础实体：创建者、创建时间、最后更新者、最后更新时间
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.JOINED)
public class ObjectBaseEntity extends CoreBaseEntity {

	private static final long serialVersionUID = 1L;

	@Column(name = "FCreator", length = 44)
	private String creator;

	@Column(name = "FCreateTime")
	private Timestamp createTime;

	@Column(name = "FLastUpdater", length = 44)
	private String lastUpdater;

	@Column(name = "FLastUpdateTime")
	private Timestamp lastUpdateTime;

	@Transient
	private transient PortalContext portalContext;

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Timestamp getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}

	public String getLastUpdater() {
		return lastUpdater;
	}

	public void setLastUpdater(String lastUpdater) {
		this.lastUpdater = lastUpdater;
	}

	public Timestamp getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Timestamp lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setPortalContext(PortalContext portalContext) {
		this.portalContext = portalContext;
	}

	@PrePersist
	private void prePersist4ObjectBaseEntity() throws DataAccessException {
		if (portalContext != null) {
			// the login user's code: findUserLogoByUserCode looks a user's rows up by it
			creator = portalContext.getLoginUser().getCode();
			lastUpdater = creator;
		} else if (StringUtil.isEmpty(creator) && StringUtil.isEmpty(lastUpdater)) {
			throw new DataAccessException("portalContext is null!");
		}
		createTime = new Timestamp(System.currentTimeMillis());
		lastUpdateTime = createTime;
	}

	@PreUpdate
	private void preUpdate4ObjectBaseEntity() throws DataAccessException {
		if (portalContext != null) {
			lastUpdater = portalContext.getLoginUser().getCode();
		} else if (StringUtil.isEmpty(lastUpdater)) {
			throw new DataAccessException("portalContext is null!");
		}
		lastUpdateTime = new Timestamp(System.currentTimeMillis());
	}
}
