/*
 * Carrier for one s-HR menu node, with a localised name, a parent link, a target url, a level and
 * a leaf flag. Nothing is validated here.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.common.json.DisplayName;

/**
 * One s-HR menu node as the s-HR menu JSON gives it; urlPath joins the ids from the root with "!".
 */
public class SHRMenuDTO {

	private String id;

	private DisplayName displayName;

	private String parentId;

	private String url;

	private String urlPath;

	/**
	 * The accessors are named getIsLeaf and setIsLeaf, so JavaBeans-based mapping sees a property
	 * called isLeaf. Renaming them changes that property name.
	 */
	private boolean isLeaf;

	/**
	 * Primitive int, so it reads 0 when the value is absent.
	 */
	private int level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public boolean getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
