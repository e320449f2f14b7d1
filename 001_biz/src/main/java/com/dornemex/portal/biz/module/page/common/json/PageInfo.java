/*
 * Plain holder for a page's id, layout template id, display name, quick-action flag and margin.
 * Nothing parses JSON here; toString only writes it, through JSONUtil.
 */
package com.dornemex.portal.biz.module.page.common.json;

import com.dornemex.portal.common.util.JSONUtil;

/**
 * 页面信息
 */
public class PageInfo {

	/**
	 * 页面ID
	 */
	private String pageId;

	/**
	 * 当前页面使用的布局模板ID
	 */
	private String layoutTmplId;

	/**
	 * 页面显示名
	 */
	private String displayName;
	
	/**
	 * 快速操作
	 */
	private boolean showPltButton;
	
	/**
	 * 页面边距
	 */
	private PageMargin pageMargin;

	
	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getLayoutTmplId() {
		return layoutTmplId;
	}

	public void setLayoutTmplId(String layoutTmplId) {
		this.layoutTmplId = layoutTmplId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The field is a primitive boolean, so a value never set reads as false. The sibling JSON
	 * classes use nullable Boolean flags instead.
	 */
	public boolean isShowPltButton() {
		return showPltButton;
	}

	public void setShowPltButton(boolean showPltButton) {
		this.showPltButton = showPltButton;
	}

	public PageMargin getPageMargin() {
		return pageMargin;
	}

	public void setPageMargin(PageMargin pageMargin) {
		this.pageMargin = pageMargin;
	}

	/**
	 * Renders all five fields, including the nested pageMargin object, through JSONUtil.
	 */
	public String toString() {
		return JSONUtil.getJson4Object(this);
	}
}
