/*
 * Carrier for one quick-start item. The menu fields (menuID, menuName, pageType, nodeExt) sit
 * beside the link fields (url, picSrc), and the free-text type is what tells them apart. Nothing
 * here enforces which group is filled in.
 */
package com.dornemex.portal.biz.module.frame.dto;

import com.dornemex.portal.biz.module.page.common.enums.NodeTypeEnum;

/**
 * One quick-start item: a portal menu (page) or a free link.
 */
public class QuickStartMenuDto {

    private String id;
    private String type;
    private String menuID;
    private String menuName;
    private String url;
    private String picSrc;
    private NodeTypeEnum pageType;
    /**
     * Extension text is kept as an unparsed string, and nothing in this class reads it.
     */
    private String nodeExt;
    /**
     * Boxed Boolean, so null stays distinct from false. Callers that unbox it must handle null
     * first, or they get a NullPointerException.
     */
    private Boolean permEditCtrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMenuID() {
        return menuID;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public NodeTypeEnum getPageType() {
        return pageType;
    }

    public void setPageType(NodeTypeEnum pageType) {
        this.pageType = pageType;
    }

    public String getNodeExt() {
        return nodeExt;
    }

    public void setNodeExt(String nodeExt) {
        this.nodeExt = nodeExt;
    }

    public Boolean getPermEditCtrl() {
        return permEditCtrl;
    }

    public void setPermEditCtrl(Boolean permEditCtrl) {
        this.permEditCtrl = permEditCtrl;
    }

}
