/*
 * JPA entity for one row of the knowledge-module settings table, one row per portal component.
 * Each row holds display flags, layout values, the owning category and control unit, and the ID of
 * the matching component definition in the new portal. All fields but status map to columns.
 * status is transient and is filled by the service from the linked definition's state each time
 * the rows are loaded.
 */
package com.dornemex.portal.plt.document.setting.knowledgeconfig.entiry;

import com.dornemex.portal.plt.document.common.util.DMObjectBaseEntiry;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 知识模块配置实体
 */
@Entity
@Table(name = "t_dm_docknowledgesetting")
public class DocKnowledgeSetting extends DMObjectBaseEntiry {

    @Column(name = "FLineNum")
    private Integer lineNum;        //行号
    @Column(name = "FIsNewLine")
    private Integer isNewLine;      //是否换行(1是)
    @Column(name = "FIsReadCount")
    private Integer isReadCount;    //是否显示阅读量(1是)
    @Column(name = "FIsReplyCount")
    private Integer isReplyCount;    //是否显示回复量
    @Column(name = "FIsCommendCount")
    private Integer isCommendCount;  //是否显示推荐量
    @Column(name = "FIsDate")
    private Integer isDate;             //是否显示日期
    @Column(name = "FIsAuthor")
    private Integer isAuthor;           //是否显示作者
    /**
     * The three ID-like string columns here and below are each capped at 44 characters by their
     * column length.
     */
    @Column(name = "FCategory", length = 44)
    private String category;    //所属分类
    @Column(name = "FPortletID", length = 44)
    private String portletID;   //组件id
    @Column(name = "FControlUnitID", length = 44)
    private String controlUnitID;   //控制单位
    /**
     * The service uses this value to look up the portlet definition, and to enable or disable it.
     * If it is empty, no status is derived for the row.
     */
    @Column(name = "FNewPortletId", length = 44)
    private String newPortletId;   //新门户组件id
    /**
     * Transient, so it is never written to the table. On freshly loaded rows it stays null until
     * the service's read path sets it to 0 or 1.
     */
    @Transient
    private Integer status;//组件启用状态(1启用,0禁用)

    public Integer getLineNum() {
        return lineNum;
    }
    public void setLineNum(Integer lineNum) {
        this.lineNum = lineNum;
    }
    public Integer getIsNewLine() {
        return isNewLine;
    }
    public void setIsNewLine(Integer isNewLine) {
        this.isNewLine = isNewLine;
    }
    public void setIsReadCount(Integer isReadCount) {
        this.isReadCount = isReadCount;
    }
    public Integer getIsReadCount() {
        return isReadCount;
    }
    public Integer getIsReplyCount() {
        return isReplyCount;
    }
    public void setIsReplyCount(Integer isReplyCount) {
        this.isReplyCount = isReplyCount;
    }
    public Integer getIsCommendCount() {
        return isCommendCount;
    }
    public void setIsCommendCount(Integer isCommendCount) {
        this.isCommendCount = isCommendCount;
    }
    public Integer getIsDate() {
        return isDate;
    }
    public void setIsDate(Integer isDate) {
        this.isDate = isDate;
    }
    public Integer getIsAuthor() {
        return isAuthor;
    }
    public void setIsAuthor(Integer isAuthor) {
        this.isAuthor = isAuthor;
    }
    public String getControlUnitID() {
        return controlUnitID;
    }
    public void setControlUnitID(String controlUnitID) {
        this.controlUnitID = controlUnitID;
    }
    public String getPortletID() {
        return portletID;
    }
    public void setPortletID(String portletID) {
        this.portletID = portletID;
    }
    public String getCategory() {
        return category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getNewPortletId() {
        return newPortletId;
    }
    public void setNewPortletId(String newPortletId) {
        this.newPortletId = newPortletId;
    }
    /**
     * Overrides the base entity with a fixed type code string that is the same for every instance.
     */
    @Override
    public String getBosTypeStr() {
        return "AC2C8494";
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Integer getStatus() {
        return status;
    }
}
