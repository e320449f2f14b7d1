/*
 * Holds navigation settings for one tree: a starting node id, a tree level limit, a template
 * appearance value, and the title and description of a popup. All fields are Strings with no
 * parsing or checks.
 */
package com.dornemex.portal.biz.module.page.dto;

public class NavConfigDTO {

    /**
     * 节点Id
     */
    private String parentId;

    /**
     * 树级别
     */
    private String maxLevel;

    /**
     * 模板样式风格
     */
    private String tmplAppearance;
    /**
     * 弹窗标题
     */
    private String modelTitle;
    /**
     * 弹窗描述
     */
    private String modelDesc;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(String maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getTmplAppearance() {
        return tmplAppearance;
    }

    public void setTmplAppearance(String tmplAppearance) {
        this.tmplAppearance = tmplAppearance;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }
}
