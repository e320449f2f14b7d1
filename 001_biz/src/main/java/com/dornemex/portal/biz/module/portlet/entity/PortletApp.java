/*
 * JPA entity for table T_JP_PortletApp holding an application's name, description, context path,
 * status and resource level. Its getters and setters copy values straight through with no checks
 * or filtering. Both enums are saved by constant name rather than by position.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PortletApp")
public class PortletApp extends ObjectBaseEntity {
    @Column(name = "FName", length = 40)
    private String name;
    @Column(name = "FDescription", length = 600)
    private String description;
    @Column(name = "FContextPath", length = 60)
    private String contextPath;
    /**
     * Stored as the enum's name in a column of up to 60 characters, so reordering the constants of
     * StatusEnum or ResLevelEnum is harmless, but renaming one no longer matches rows already
     * saved.
     */
    @Column(name = "FStatus", length = 60)
    @Enumerated(EnumType.STRING)
    private StatusEnum status;
    @Column(name = "FResLevel", length = 60)
    @Enumerated(EnumType.STRING)
    private ResLevelEnum resLevel;

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResLevelEnum getResLevel() {
        return resLevel;
    }

    public void setResLevel(ResLevelEnum resLevel) {
        this.resLevel = resLevel;
    }

}
