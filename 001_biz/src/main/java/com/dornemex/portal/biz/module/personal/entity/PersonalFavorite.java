/*
 * Maps a user's favourite to the host's common-function table T_BAS_ComFunction, extending
 * FavoriteBaseEntity rather than ObjectBaseEntity like the other entities here. Each row ties a
 * user to a page and records its place in a favourites tree (path, level, leaf flag, order) plus
 * extra JSON-sized data.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * A user's favourite (common function): the row of the host's common-function table that points at a page.
 */
@Entity
@Table(name = "T_BAS_ComFunction")
public class PersonalFavorite extends FavoriteBaseEntity {

	/**
	 * Plain string id of up to 44 characters, not a relation to a user entity.
	 */
	@Column(name = "FUserID", length = 44)
	private String userId;

	/**
	 * The property is pageId but the column is FMenuFunctionID (up to 100 characters), so JPQL
	 * uses pageId while native SQL must use FMenuFunctionID.
	 */
	@Column(name = "FMenuFunctionID", length = 100)
	private String pageId;

	@Column(name = "FNumber", length = 100)
	private String number;

	/**
	 * Up to 800 characters, so the full path must fit in that length.
	 */
	@Column(name = "FNodePath", length = 800)
	private String nodePath;

	/**
	 * Boolean wrapper, so a row with a null FIsLeaf loads as null, not false.
	 */
	@Column(name = "FIsLeaf")
	private Boolean isLeaf;

	/**
	 * Property favLevel maps to column FLevel; as an Integer it loads null when the column is
	 * empty.
	 */
	@Column(name = "FLevel")
	private Integer favLevel;

	/**
	 * Stored by constant name (EnumType.STRING), so NodeTypeEnum constants must keep their names
	 * for saved favourites to load.
	 */
	@Column(name = "FPageType", length = 60)
	@Enumerated(EnumType.STRING)
	private NodeTypeEnum pageType;

	/**
	 * Free text of up to 2000 characters.
	 */
	@Column(name = "FFavExtInfo", length = 2000)
	private String favExtInfo;

	/**
	 * Integer wrapper; null when unset, so sorting code must handle rows without an order.
	 */
	@Column(name = "FOrderNum")
	private Integer orderNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}

	public Boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(Boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public Integer getFavLevel() {
		return favLevel;
	}

	public void setFavLevel(Integer favLevel) {
		this.favLevel = favLevel;
	}

	public NodeTypeEnum getPageType() {
		return pageType;
	}

	public void setPageType(NodeTypeEnum pageType) {
		this.pageType = pageType;
	}

	public String getFavExtInfo() {
		return favExtInfo;
	}

	public void setFavExtInfo(String favExtInfo) {
		this.favExtInfo = favExtInfo;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}
}
