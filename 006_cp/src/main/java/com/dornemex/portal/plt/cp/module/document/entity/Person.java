/*
 * Maps rows of t_bd_person but exposes only the name, read from column FName_l2; this class maps
 * no other columns of that table.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description 职员（文档作者、推荐人的名称）
 */
@Entity
@Table(name = "t_bd_person")
public class Person extends CoreBaseEntity {
	@Column(name = "FName_l2", length = 255)
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
