/*
 * Holds view template settings. These are the chosen template name plus nullable Boolean switches
 * for a tabbed main panel, a path panel, adding favourites, and adding children under leaf apps.
 * They convert to and from JSON with JSONUtil.
 */
package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

public class ViewTmplPreferences {
	
	/**
	 *  选择视图模板
	 */
	private String viewTmpl;
	
	/**
	 * 主体面板Tab切换
	 */
	private Boolean mutiTab;
	
	/**
	 * 显示路径面板
	 */
	private Boolean showPath;
	
	/**
	 * 可添加收藏
	 */
	private Boolean canAddFav;

	/**
	 * 无下级应用可添加下级
	 */
	private Boolean leafCanAddLeaf;
	
	public ViewTmplPreferences() {
	}
	
	/**
	 * Reads the JSON into a temporary instance and copies all five fields directly. Null or empty
	 * text keeps every field null, so each switch is then neither on nor off.
	 */
	public ViewTmplPreferences(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			ViewTmplPreferences vt = (ViewTmplPreferences) JSONUtil.getObject4Json(jsonStr, ViewTmplPreferences.class);
			this.viewTmpl = vt.viewTmpl;
			this.mutiTab = vt.mutiTab;
			this.showPath = vt.showPath;
			this.canAddFav = vt.canAddFav;
			this.leafCanAddLeaf = vt.leafCanAddLeaf;
		}
	}

	public String getViewTmpl() {
		return viewTmpl;
	}

	public void setViewTmpl(String viewTmpl) {
		this.viewTmpl = viewTmpl;
	}

	public Boolean getMutiTab() {
		return mutiTab;
	}

	public void setMutiTab(Boolean mutiTab) {
		this.mutiTab = mutiTab;
	}

	public Boolean getShowPath() {
		return showPath;
	}

	public void setShowPath(Boolean showPath) {
		this.showPath = showPath;
	}

	public Boolean getCanAddFav() {
		return canAddFav;
	}

	public void setCanAddFav(Boolean canAddFav) {
		this.canAddFav = canAddFav;
	}

	public Boolean getLeafCanAddLeaf() {
		return leafCanAddLeaf;
	}

	public void setLeafCanAddLeaf(Boolean leafCanAddLeaf) {
		this.leafCanAddLeaf = leafCanAddLeaf;
	}
	
	/**
	 * Writes the five current values as JSON through JSONUtil.
	 */
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}
}
