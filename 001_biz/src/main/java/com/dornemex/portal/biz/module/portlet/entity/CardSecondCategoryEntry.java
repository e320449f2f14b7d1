/*
 * JPA entity for table T_JP_CardSecondCategoryEntry holding a named second-level entry, its
 * ordering number and its parent; the parent is a plain string id of up to 44 characters, not a
 * mapped relation.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description:卡片管理二级分类实体
 */
@Entity
@Table(name = "T_JP_CardSecondCategoryEntry")
public class CardSecondCategoryEntry extends ObjectBaseEntity{

	/**
	 * 排序
	 */
	@Column(name = "FOrder")
	private Integer order;
	/**
	 * 卡片管理二级分类名称
	 */
	@Column(name = "FPortletName", length = 100)
	private String portletName;
	/**
	 * 卡片管理二级分类父节点
	 */
	@Column(name = "FParentID", length = 44)
	private String parent;
	
	public Integer getOrder() {
		return order;
	}
	/**
	 * Order is an Integer, so null is allowed and nothing here assigns a default.
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}
	public String getPortletName() {
		return portletName;
	}
	public void setPortletName(String portletName) {
		this.portletName = portletName;
	}
	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}

}
