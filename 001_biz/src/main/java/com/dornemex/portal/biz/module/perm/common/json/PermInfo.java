/*
 * Holds the view, edit, save-as and customize flags for a resource and converts them to and from
 * JSON through JSONUtil.
 */
package com.dornemex.portal.biz.module.perm.common.json;

import com.dornemex.portal.common.util.JSONUtil;
import com.dornemex.portal.common.util.StringUtil;

/**
 * 对资源的权限操作，包括 查看，修改，另存为，定制
 */
public class PermInfo {
	// 可访问
	private boolean view;
	// 可编辑
	private boolean edit;
	// 另存为
	private boolean saveAs;
	// 可定制
	private boolean canCustomer;

	public boolean isSaveAs() {
		return saveAs;
	}

	public void setSaveAs(boolean saveAs) {
		this.saveAs = saveAs;
	}

	public boolean isCanCustomer() {
		return canCustomer;
	}

	public void setCanCustomer(boolean canCustomer) {
		this.canCustomer = canCustomer;
	}

	public PermInfo() {
	}

	/**
	 * An empty string leaves every flag false; otherwise the JSON is parsed into a temporary
	 * PermInfo and its four flags are copied onto this one.
	 */
	public PermInfo(String jsonStr) {
		if (!StringUtil.isEmpty(jsonStr)) {
			PermInfo permItem = (PermInfo) JSONUtil.getObject4Json(jsonStr, PermInfo.class);

			setView(permItem.isView());
			setEdit(permItem.isEdit());

			setCanCustomer(permItem.isCanCustomer());
			setSaveAs(permItem.isSaveAs());
		}
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean view) {
		this.view = view;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	@Override
	public String toString() {
		// The JSON written here is the form the string constructor reads back.
		return JSONUtil.getJson4Object(this);
	}

}
