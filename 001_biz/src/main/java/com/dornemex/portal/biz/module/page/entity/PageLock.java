/*
 * JPA entity extending CoreBaseEntity that stores, for a user id and page id, a lock type together
 * with the page's URL, display name, order number, space id and another page id. It holds no
 * logic; each field is read and written only through its getter and setter.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;
import com.dornemex.portal.biz.common.enums.LockTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PageLock")
public class PageLock extends CoreBaseEntity {

    @Column(name = "FUserId", length = 44)
    private String userId;

    @Column(name = "FPageId", length = 44)
    private String pageId;

    @Column(name = "FPageUrl", length = 300)
    private String pageUrl;

    /**
     * Integer wrapper, so an unset order loads as null; sorting by it must handle that.
     */
    @Column(name = "FOrderNum")
    private Integer orderNum;

    @Column(name = "FDisplayName", length = 60)
    private String displayName;

    @Column(name = "FSpaceId", length = 44)
    private String spaceId;

    /**
     * Another page's id kept as a plain 44-character string, with no JPA relationship to Page.
     */
    @Column(name = "FNewSecondPageID", length = 44)
    private String newSecondPageID;

    /**
     * Enum stored by constant name in a 44-character column; a longer name will not fit, and
     * renaming a constant stops existing rows from mapping.
     */
    @Column(name = "FLockType", length = 44)
    @Enumerated(EnumType.STRING)
    private LockTypeEnum lockType;

    public LockTypeEnum getLockType() {
        return lockType;
    }

    public void setLockType(LockTypeEnum lockType) {
        this.lockType = lockType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNewSecondPageID() {
        return newSecondPageID;
    }

    public void setNewSecondPageID(String newSecondPageID) {
        this.newSecondPageID = newSecondPageID;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
