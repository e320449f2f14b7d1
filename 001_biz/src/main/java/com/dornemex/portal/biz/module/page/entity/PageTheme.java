/*
 * JPA entity for T_JP_PageTheme holding a theme's display name and status. The rest of the mapping
 * is inherited from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * JPA entity mapped to T_JP_PageTheme; a page theme the portal profile can choose.
 */
@Entity
@Table(name = "T_JP_PageTheme")
public class PageTheme extends ObjectBaseEntity {

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    /**
     * Stored as the enum constant's name in a column of up to 60 characters. Renaming a StatusEnum
     * constant stops existing rows from mapping, while reordering the constants does not.
     */
    @Column(name = "FStatus", length = 60)
    @Enumerated(EnumType.STRING)
    private StatusEnum status;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }
}
