/*
 * Wraps a Page entity with the extra request data used alongside it. That data is a source id and
 * source marker, a parent node name, a bound instance id, an ExternalLinkDTO, an add type, a
 * level, and a category id and name. Each setter stores its argument directly and each getter
 * returns it; nothing is validated or derived.
 */
package com.dornemex.portal.biz.module.page.dto;

import com.dornemex.portal.biz.module.page.entity.Page;

public class PageDTO {
    private Page page;
    private String sourceId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 标识前台页面输入是否在页面输入框输入加号
     */
    private String source;
    /**
     * 保存父节点名称
     */
    private String parentNodeName;
    /**
     * 绑定对应三级目录id
     */
    private String insId;
    /**
     * 外链对象
     */
    private ExternalLinkDTO elink;
    /**
     * 根据页签类型类型传递的数据
     */
    private String addType;
    /**
     * 目录级别
     */
    private String maxLevel;
    /**
     * 分类id
     */
    private String categoryId;
    /**
     *分类名称
     */
    private String categoryName;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getParentNodeName() {
        return parentNodeName;
    }

    public void setParentNodeName(String parentNodeName) {
        this.parentNodeName = parentNodeName;
    }

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public ExternalLinkDTO getElink() {
        return elink;
    }

    public void setElink(ExternalLinkDTO elink) {
        this.elink = elink;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(String maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
