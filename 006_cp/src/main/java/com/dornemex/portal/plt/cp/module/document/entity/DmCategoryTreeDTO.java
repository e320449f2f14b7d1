/*
 * Describes one node of a category tree: its id, name and parentId link, a numeric level, a leaf
 * flag, and number, longNumber, type and description strings. Nothing here builds or checks the
 * tree, so the code that fills parentId, level and leaf has to keep them consistent.
 */
package com.dornemex.portal.plt.cp.module.document.entity;

public class DmCategoryTreeDTO {
	private String id;
	private String name;
	private String parentId;
	/**
	 * level and leaf are primitives, so a node whose values were never set reads level 0 and leaf
	 * false.
	 */
	private int level;
	private String longNumber;
	private boolean leaf;
	private String desc;
	private String number;
	private String type;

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

	public String getLongNumber() {
		return longNumber;
	}

	public void setLongNumber(String longNumber) {
		this.longNumber = longNumber;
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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
