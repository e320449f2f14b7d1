/*
 * JPA entity for a page layout template: display name, a content string, an Integer maximum work
 * area, status, template type, resource level and icon name. Enum fields are stored by constant
 * name, and every field passes unchanged through its getter and setter, with base columns
 * inherited from ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.LayoutTmplTypeEnum;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PageLayoutTmpl")
public class PageLayoutTmpl  extends ObjectBaseEntity {
    @Column(name = "FDisplayName", length = 255)
    private String displayName;
    
    /**
     * Template content is held as an opaque string capped at 512 characters.
     */
    @Column(name = "FContent", length = 512)
    private String content;
    
    /**
     * Integer wrapper, so an unset value loads as null, not 0.
     */
    @Column(name = "FMaxWorkArea")
    private Integer maxWorkArea ;

    @Column(name = "FStatus", length = 60)
    @Enumerated(EnumType.STRING)
    private StatusEnum status;
    
	/**
	 * Name-based enum storage, so renaming a LayoutTmplTypeEnum or ResLevelEnum constant stops
	 * existing rows from mapping.
	 */
	@Column(name = "FTmplType", length = 60)
    @Enumerated(EnumType.STRING)
    private LayoutTmplTypeEnum tmplType;
    
    @Column(name = "FResLevel", length = 60)
    @Enumerated(EnumType.STRING)
    private ResLevelEnum resLevel;

	@Column(name="FIconName", length=60)
	private String iconName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getMaxWorkArea() {
        return maxWorkArea;
    }

    public void setMaxWorkArea(Integer maxWorkArea) {
        this.maxWorkArea = maxWorkArea;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public LayoutTmplTypeEnum getTmplType() {
        return tmplType;
    }

    public void setTmplType(LayoutTmplTypeEnum tmplType) {
        this.tmplType = tmplType;
    }

    public ResLevelEnum getResLevel() {
        return resLevel;
    }

    public void setResLevel(ResLevelEnum resLevel) {
        this.resLevel = resLevel;
    }

    public void setIconName(String iconName){
		this.iconName = iconName ;
	}

	public String getIconName(){
		return iconName ;
	}
}
