/*
 * Maps a second-level card category in T_JP_CardSecondCategory, tied to its first-level category
 * through the parent id, with a name, display order and icon.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Second-level card category under a first-level one (parent).
 */
@Entity
@Table(name = "T_JP_CardSecondCategory")
public class CardSecondCategory extends ObjectBaseEntity {

	@Column(name = "FName", length = 100)
	private String name;

	/**
	 * Holds the parent category's id as a string (column FParentID, up to 44 characters), not a
	 * JPA relation, so loading this row never loads the parent.
	 */
	@Column(name = "FParentID", length = 44)
	private String parent;

	/**
	 * Integer order mapped to FOrder; null when unset.
	 */
	@Column(name = "FOrder")
	private Integer order;

	/**
	 * Icon reference of up to 255 characters.
	 */
	@Column(name = "FIcon", length = 255)
	private String icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
