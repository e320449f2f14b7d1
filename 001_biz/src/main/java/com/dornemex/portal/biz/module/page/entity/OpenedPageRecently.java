/*
 * JPA entity that stores, for one user id, a recently opened page value as a single string,
 * exposed through plain getters and setters.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_OpenedPageRecently")
public class OpenedPageRecently extends ObjectBaseEntity {
    
    @Column(name = "FUserId", length = 44)
    private String userId;
    
    /**
     * No length is given, so the JPA default column length of 255 characters applies.
     */
    @Column(name = "FPageIdRecently")
    private String pageIdRecently;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPageIdRecently() {
        return pageIdRecently;
    }

    public void setPageIdRecently(String pageIdRecently) {
        this.pageIdRecently = pageIdRecently;
    }
}
