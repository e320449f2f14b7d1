/*
 * Carries the parameters of one page-edit request: the user, page, portlet definition or instance
 * and layout template involved, plus drag-and-drop ordering data, a PageModeEnum mode and a flag
 * about overriding personal tabs. It holds state only: each accessor reads or writes one field
 * with no checks, so which fields are filled depends on the caller.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.module.page.common.enums.PageModeEnum;

public class EditPageDTO {
    private String userId;
    private String pageId;
    private String portletDefId;
    private String layoutTmplId;
    private String portletInsId;
    // 拖拽位置标识串
    private String portletOrderStr;
    // 序列号 
    private int orderNum;
    // 覆盖个人页签标识
    private boolean covePersonal;
    
    private String rolePortalPageId;
    
    /**
     * pageMode stays null until set, and a switch on a null enum throws NullPointerException. Code
     * that branches on it must handle null first.
     */
    private PageModeEnum pageMode;
    
    // 前台页面的拖拽类型
    private String saveType;
    
    // 前台页面的拖拽目标节点
    private String gsPosition;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPortletDefId() {
		return portletDefId;
	}

	public void setPortletDefId(String portletDefId) {
		this.portletDefId = portletDefId;
	}

	public String getLayoutTmplId() {
		return layoutTmplId;
	}

	public void setLayoutTmplId(String layoutTmplId) {
		this.layoutTmplId = layoutTmplId;
	}

	public String getPortletInsId() {
		return portletInsId;
	}

	public void setPortletInsId(String portletInsId) {
		this.portletInsId = portletInsId;
	}

	public String getPortletOrderStr() {
		return portletOrderStr;
	}

	public void setPortletOrderStr(String portletOrderStr) {
		this.portletOrderStr = portletOrderStr;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public boolean isCovePersonal() {
		return covePersonal;
	}

	public void setCovePersonal(boolean covePersonal) {
		this.covePersonal = covePersonal;
	}

	public PageModeEnum getPageMode() {
		return pageMode;
	}

	public void setPageMode(PageModeEnum pageMode) {
		this.pageMode = pageMode;
	}

	public String getRolePortalPageId() {
		return rolePortalPageId;
	}

	public void setRolePortalPageId(String rolePortalPageId) {
		this.rolePortalPageId = rolePortalPageId;
	}

	public String getGsPosition() {
		return gsPosition;
	}

	public void setGsPosition(String gsPosition) {
		this.gsPosition = gsPosition;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}
}
