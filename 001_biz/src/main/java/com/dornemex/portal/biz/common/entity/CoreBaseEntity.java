package com.dornemex.portal.biz.common.entity;

import com.dornemex.portal.common.util.StringUtil;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

/**
 * 核心基础实体：所有实体对象基类，主键 FId
 */
@MappedSuperclass
@Inheritance(strategy = InheritanceType.JOINED)
public class CoreBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "FId", length = 44)
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 未指定ID时在持久化前生成
	 */
	@PrePersist
	private void prePersist4CoreBaseEntity() {
		if (StringUtil.isEmpty(id)) {
			id = UUID.randomUUID().toString();
		}
	}
}
