/*
 * Mapped superclass that gives each entity a String primary key stored in column FId (length 44).
 * Before the first persist, an empty id is filled from BOSUuid.create using the subclass's
 * getBosTypeStr.
 */
package com.dornemex.portal.plt.document.common.util;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.common.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

/**
 * 核心基础实体
 * 
 * <ul>
 * <li>所有实体对象基类</li>
 * </ul>
 * 
 * @see java.io.Serializable
 */

@MappedSuperclass 
@Inheritance(strategy = InheritanceType.JOINED)
public abstract class DMCoreBaseEntity implements Serializable {
	
	@Id 
	@Column(name = "FId",length=44)
	private String id;


	// ~ Methods
	// ========================================================================================================

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Runs on persist and keeps any id the caller set; only a null or empty id is generated.
	 */
	@PrePersist
	private void prePersist4CoreBaseEntity() {
		if (StringUtil.isEmpty(id)) {
			id = BOSUuid.create(getBosTypeStr()).toString();
		}
	}

	public abstract String getBosTypeStr();
	

}
