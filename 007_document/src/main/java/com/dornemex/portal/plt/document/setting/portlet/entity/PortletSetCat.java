/*
 * Maps one row that links a parent to a category, with an isSub marker and a sequence number. The
 * class exposes only setters, so its values cannot be read back through its own methods.
 */
package com.dornemex.portal.plt.document.setting.portlet.entity;

import com.dornemex.portal.plt.document.common.util.DMCoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A column (category) shown by a portlet setting; parentId is the PortletSet's id, seq the column's position.
 */
@Entity
@Table(name = "T_DM_PortletSetCat")
public class PortletSetCat extends DMCoreBaseEntity {

	@Column(name = "FParentID", length = 44)
	private String parentId;

	@Column(name = "FCategoryID", length = 44)
	private String categoryId;

	/**
	 * A nullable Integer, unlike seq, which is a primitive int and so is 0 when never set.
	 */
	@Column(name = "FIsSub")
	private Integer isSub;

	@Column(name = "FSeq")
	private int seq;

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setIsSub(Integer isSub) {
		this.isSub = isSub;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	@Override
	public String getBosTypeStr() {
		return "5B3E2C71";
	}
}
