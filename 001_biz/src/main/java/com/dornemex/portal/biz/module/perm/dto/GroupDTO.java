/*
 * Carrier for one administrative organisation node. It holds identity (id, name, number, code),
 * tree position (longNumber, parentId, level, leaf), a description and a business-unit flag. level
 * and leaf are primitives, so unset values read as 0 and false, while every other field reads as
 * null.
 */
package com.dornemex.portal.biz.module.perm.dto;

/**
 * 权限组织（EAS行政组织）
 */
public class GroupDTO {

	private String id;

	private String name;

	private String number;

	private String code;

	private String longNumber;

	private String parentId;

	private int level;

	private boolean leaf;

	private String desc;

	/**
	 * Flag kept as text rather than a boolean, so null and any string pass through unchecked.
	 */
	private String bizUnitFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLongNumber() {
		return longNumber;
	}

	public void setLongNumber(String longNumber) {
		this.longNumber = longNumber;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getBizUnitFlag() {
		return bizUnitFlag;
	}

	public void setBizUnitFlag(String bizUnitFlag) {
		this.bizUnitFlag = bizUnitFlag;
	}
}
