package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

/**
 * External link node extension settings held as JSON: the link, how it opens, the external menu
 * id and whether the node is a leaf.
 */
public class ELinkNodeExt {

	private String target;

	private String url;

	private String externalId;

	/**
	 * Boxed and null unless set, which is not the same as false.
	 */
	private Boolean leaf;

	public ELinkNodeExt() {

	}

	/**
	 * Empty or null input leaves every field null.
	 */
	public ELinkNodeExt(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			// Parses into a temporary instance, then copies its four fields, because a constructor
			// cannot replace itself. Any field added to this class must also be copied here.
			ELinkNodeExt nodeExt = (ELinkNodeExt) JSONUtil.getObject4Json(jsonStr, ELinkNodeExt.class);
			this.target = nodeExt.getTarget();
			this.url = nodeExt.getUrl();
			this.externalId = nodeExt.getExternalId();
			this.leaf = nodeExt.getLeaf();
		}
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

	/**
	 * Returns the JSON text rather than a debug string, so logging or concatenating this object
	 * prints JSON.
	 */
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}
}
