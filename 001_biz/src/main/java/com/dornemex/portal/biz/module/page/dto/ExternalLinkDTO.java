/*
 * Describes an external link as three menu item collections, each held as a single String,
 * together with a system flag and an open type. The class only stores these values and returns
 * them; it does not split or check the collection strings.
 */
package com.dornemex.portal.biz.module.page.dto;

/**
 * 外链传输对象
 *
 */
public class ExternalLinkDTO {
	
	private String menuItemLongNumberColl;//长编码
	
	private String menuItemIdColl;
	
	private String menuItemIdNoParentColl;//id,集合中不需要父级
	
	/**
	 * isSys is a primitive boolean and is false until set. Its accessors are getIsSys and
	 * setIsSys, not isSys.
	 */
	private boolean isSys;//是否是系统
	
	private String openType;//打开方式

	public String getMenuItemLongNumberColl() {
		return menuItemLongNumberColl;
	}

	public void setMenuItemLongNumberColl(String menuItemLongNumberColl) {
		this.menuItemLongNumberColl = menuItemLongNumberColl;
	}

	public String getMenuItemIdColl() {
		return menuItemIdColl;
	}

	public void setMenuItemIdColl(String menuItemIdColl) {
		this.menuItemIdColl = menuItemIdColl;
	}

	public String getMenuItemIdNoParentColl() {
		return menuItemIdNoParentColl;
	}

	public void setMenuItemIdNoParentColl(String menuItemIdNoParentColl) {
		this.menuItemIdNoParentColl = menuItemIdNoParentColl;
	}

	public boolean getIsSys() {
		return isSys;
	}

	public void setIsSys(boolean isSys) {
		this.isSys = isSys;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

}
