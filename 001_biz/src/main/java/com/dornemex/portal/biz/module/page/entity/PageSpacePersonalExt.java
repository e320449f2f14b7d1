/*
 * JPA entity for T_JP_PageSpacePersonalExt that ties a page id and a user id to a chosen theme and
 * a default page. The theme is stored twice, as themeId and as themeCode, and nothing here keeps
 * the two consistent.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * JPA entity mapped to T_JP_PageSpacePersonalExt: the theme and default page of a space node.
 */
@Entity
@Table(name = "T_JP_PageSpacePersonalExt")
public class PageSpacePersonalExt extends ObjectBaseEntity {

    @Column(name = "FPageId", length = 60)
    private String pageId;

    @Column(name = "FThemeId", length = 60)
    private String themeId;

    @Column(name = "FThemeCode", length = 60)
    private String themeCode;

    /**
     * User id column. No unique constraint is declared here, so one row per user and page holds
     * only as far as callers write it that way.
     */
    @Column(name = "FUserId", length = 60)
    private String userId;

    /**
     * A plain id string rather than a JPA relation, so a missing target page is not detected when
     * the row is loaded.
     */
    @Column(name = "FDefaultPageId", length = 60)
    private String defaultPageId;

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDefaultPageId() {
        return defaultPageId;
    }

    public void setDefaultPageId(String defaultPageId) {
        this.defaultPageId = defaultPageId;
    }
}
