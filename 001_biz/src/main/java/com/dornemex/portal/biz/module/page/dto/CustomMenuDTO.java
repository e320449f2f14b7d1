/*
 * Bundles one Page menu item with the per-user data needed to show it: a favourite id, an open
 * target and url, an sso boolean, an external link id and several string markers. Nothing is
 * computed here; callers fill the fields and read them back unchanged. Most markers are Strings
 * rather than booleans, so their allowed values are fixed by whoever writes them, and an unset
 * marker reads as null.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.module.page.entity.Page;

public class CustomMenuDTO {
	
	private Page page;//菜单项
	
	private String favId;//收藏表Id 为空则未收藏
	
	private String target;//打开方式
	
	private String url;//打开地址
	
	/**
	 * sso is a primitive, so an unset value reads as false rather than null.
	 */
	private boolean sso;//是否进行sso认证，
	
	private String addFav;//修改添加到收藏的地址
	
	private String externalId;//外链Id
	
	private String isLeaf;//底层白名单是否含有该url
	
	private String openMethod;//第三级是否存在子级
	
	private String uiClassParam;//打开的三级目录是否为第三方白名单的作业
	
	private String uiOprt;//当前用户是否拥有该作业
	
	/**
	 * nameLength is stored as given and is not derived from page here. It defaults to 0 until it
	 * is set.
	 */
	private int nameLength;//名称长度

	/**
	 * isShow, like isLeaf, is a String flag, so an unset value is null rather than false.
	 */
	private String isShow; //目录是否显示可见
	
	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public String getFavId() {
		return favId;
	}

	public void setFavId(String favId) {
		this.favId = favId;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean getSso() {
		return sso;
	}

	public void setSso(boolean sso) {
		this.sso = sso;
	}

	public String getAddFav() {
		return addFav;
	}

	public void setAddFav(String addFav) {
		this.addFav = addFav;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getOpenMethod() {
		return openMethod;
	}

	public void setOpenMethod(String openMethod) {
		this.openMethod = openMethod;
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

	public int getNameLength() {
		return nameLength;
	}

	public void setNameLength(int nameLength) {
		this.nameLength = nameLength;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getIsShow() {
		return isShow;
	}
}
