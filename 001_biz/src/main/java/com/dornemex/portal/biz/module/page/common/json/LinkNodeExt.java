/*
 * Carries a link's target, url and sso flag. The String constructor loads them from a JSON text,
 * and toString writes them back as JSON.
 */
package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

public class LinkNodeExt {

	private String target;
	
	private String url;
	
	private Boolean sso;

	public LinkNodeExt() {
	
	}
	
	/**
	 * Copies the three parsed values through their getters. Empty input leaves all three null, so
	 * sso is then a null Boolean, not false.
	 */
	public LinkNodeExt(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			LinkNodeExt nodeExt = (LinkNodeExt) JSONUtil.getObject4Json(jsonStr, LinkNodeExt.class);
			this.target = nodeExt.getTarget();
			this.url = nodeExt.getUrl();
			this.sso = nodeExt.getSso();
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

	public Boolean getSso() {
		return sso;
	}

	public void setSso(Boolean sso) {
		this.sso = sso;
	}
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}
}
