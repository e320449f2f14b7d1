/*
 * Holds a page node's extended attributes: link target and url, an external id, and Boolean flags
 * for leaf, sso, customization and save-as. The String constructor reads these from a JSON text.
 * The class extends JsonField rather than defining its own toString.
 */
package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.biz.common.json.JsonField;
import com.dornemex.portal.common.util.JSONUtil;

public class PageNodeExt extends JsonField {

	private String target;
	
	private String url;
	
	private String externalId;
	
	/**
	 * Each Boolean flag stays null unless it is set, so code that reads these flags must tell null
	 * apart from false.
	 */
	private Boolean leaf;
	
	private Boolean sso;
	
	private Boolean isCanCustomer;
	
	private Boolean isCanSaveAs;
	
	public PageNodeExt() {
	}

	/**
	 * Parses the JSON text into a temporary instance and copies all seven fields through its
	 * getters. Unlike the sibling classes, it does not check for empty text first.
	 */
	public PageNodeExt(String jsonString) {
		PageNodeExt ne = (PageNodeExt) JSONUtil.getObject4Json(jsonString, PageNodeExt.class);
		this.externalId = ne.getExternalId();
		this.leaf = ne.getLeaf();
		this.sso = ne.getSso();
		this.target = ne.getTarget();
		this.url = ne.getUrl();
		this.isCanCustomer = ne.getIsCanCustomer();
		this.isCanSaveAs = ne.getIsCanSaveAs();
		
	}
	
	public Boolean getIsCanSaveAs(){
		return isCanSaveAs;
	}

	public void setIsCanSaveAs(Boolean isCanSaveAs) {
		this.isCanSaveAs=isCanSaveAs;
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

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Boolean getSso() {
		return sso;
	}

	public void setSso(Boolean sso) {
		this.sso = sso;
	}

	public Boolean getIsCanCustomer() {
		return isCanCustomer;
	}

	public void setIsCanCustomer(Boolean isCanCustomer) {
		this.isCanCustomer = isCanCustomer;
	}
}
