/*
 * JPA entity that ties a user id and a page id to a layout template id, each held as a plain
 * string with a getter and setter.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PagePersonalExt")
public class PagePersonalExt extends ObjectBaseEntity {

    /**
     * All three ids are 60 characters wide here, wider than the 44-character id columns in Page
     * and PageLock, and none is a JPA relationship.
     */
    @Column(name = "FPageId", length = 60)
    private String pageId;

    @Column(name = "FLayoutTmplId", length = 60)
    private String layoutTmplId;

    @Column(name = "FUserId", length = 60)
    private String userId;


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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
