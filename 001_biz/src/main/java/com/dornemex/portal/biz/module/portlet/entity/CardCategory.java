/*
 * Maps a first-level card category in T_JP_CardCategory with its name, type and display order.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * First-level card category, found by its type.
 */
@Entity
@Table(name = "T_JP_CardCategory")
public class CardCategory extends ObjectBaseEntity {

	@Column(name = "FName", length = 100)
	private String name;

	/**
	 * Plain string of up to 60 characters; the class comment says categories are found by this
	 * value.
	 */
	@Column(name = "FType", length = 60)
	private String type;

	/**
	 * The property order maps to column FOrder; as an Integer it is null when unset.
	 */
	@Column(name = "FOrder")
	private Integer order;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}
}
