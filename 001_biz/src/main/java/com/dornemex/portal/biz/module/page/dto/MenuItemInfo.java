/*
 * Flat carrier for one host menu item. It holds identity (id, name, localised displayName),
 * position in the menu tree (parentId, longNumber, level, leaf) and what opening it needs
 * (uiClassName, uiClassParam, uiOprt, openMethod, imagePath). The builder sets every value, and
 * the class does no parsing or checking.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.common.json.DisplayName;

/**
 * A host menu item (EAS menu, OA template (type) or s-HR menu) offered as a portal link node.
 */
public class MenuItemInfo {

	private String id;

	private String name;

	/**
	 * Localised name held beside the plain name. The two are set independently, and nothing keeps
	 * them in step.
	 */
	private DisplayName displayName;

	private String parentId;

	/**
	 * Number path from the root, kept as a single string and not split here.
	 */
	private String longNumber;

	/**
	 * Primitive, so an item whose leaf value was never set reads as not a leaf (false).
	 */
	private boolean leaf;

	/**
	 * Primitive int, so an unset level reads as 0.
	 */
	private int level;

	private String uiClassName;

	private String imagePath;

	private String uiClassParam;

	private String uiOprt;

	private String openMethod;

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

	public DisplayName getDisplayName() {
		return displayName;
	}

	public void setDisplayName(DisplayName displayName) {
		this.displayName = displayName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getUiClassName() {
		return uiClassName;
	}

	public void setUiClassName(String uiClassName) {
		this.uiClassName = uiClassName;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getUiClassParam() {
		return uiClassParam;
	}

	public void setUiClassParam(String uiClassParam) {
		this.uiClassParam = uiClassParam;
	}

	public String getUiOprt() {
		return uiOprt;
	}

	public void setUiOprt(String uiOprt) {
		this.uiOprt = uiOprt;
	}

	public String getOpenMethod() {
		return openMethod;
	}

	public void setOpenMethod(String openMethod) {
		this.openMethod = openMethod;
	}
}
