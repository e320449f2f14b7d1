/*
 * JPA entity for one node in a user's personal app-centre tree. userId scopes the rows,
 * parentNodeId and nodeLevel place the node, and nodeOrder orders it. The page fields (pageID,
 * pageNumber, displayName, description, allSpell, icon) hold what the node shows. The natural
 * ordering compares only nodeOrder, so sorting a list of these orders it by nodeOrder alone,
 * ignoring parent and level.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * JPA entity mapped to T_JP_AppCenterPersonal: one menu node of a user's own app centre layout.
 * Ordered by nodeOrder.
 */
@Entity
@Table(name = "T_JP_AppCenterPersonal")
public class AppCenterPersonal extends CoreBaseEntity implements Comparable<AppCenterPersonal> {

    @Column(name = "FPageId", length = 44)
    private String pageID;

    @Column(name = "FUserId", length = 44)
    private String userId;

    @Column(name = "FParentNodeId", length = 44)
    private String parentNodeId;

    /**
     * Depth in the tree as a boxed Integer, null until it is set.
     */
    @Column(name = "FNodeLevel")
    private Integer nodeLevel;

    /**
     * The sort key used by compareTo. It must be non-null on every node that gets sorted.
     */
    @Column(name = "FNodeOrder")
    private Integer nodeOrder;

    @Column(name = "FPageNumber", length = 30)
    private String pageNumber;

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    @Column(name = "FDescription", length = 600)
    private String description;

    @Column(name = "FAllSpell", length = 200)
    private String allSpell;

    @Column(name = "FIcon", length = 100)
    private String icon;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public Integer getNodeLevel() {
        return nodeLevel;
    }

    public void setNodeLevel(Integer nodeLevel) {
        this.nodeLevel = nodeLevel;
    }

    public Integer getNodeOrder() {
        return nodeOrder;
    }

    public void setNodeOrder(Integer nodeOrder) {
        this.nodeOrder = nodeOrder;
    }

    public String getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAllSpell() {
        return allSpell;
    }

    public void setAllSpell(String allSpell) {
        this.allSpell = allSpell;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Delegates to Integer.compareTo on nodeOrder, so a null nodeOrder on either side throws a
     * NullPointerException.
     */
    @Override
    public int compareTo(AppCenterPersonal other) {
        // Example: orders 3 and 1 give a positive result, so the node with order 1 comes first.
        // Two nodes with equal order compare as 0, so a TreeSet or TreeMap keyed on these nodes
        // keeps only one of them.
        return this.getNodeOrder().compareTo(other.getNodeOrder());
    }
}
