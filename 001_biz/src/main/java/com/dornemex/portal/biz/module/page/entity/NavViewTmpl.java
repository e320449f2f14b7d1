/*
 * JPA entity describing a navigation view template: its naming, display and picture settings,
 * depth limit, type, appearance, ordering and status. It is a plain data holder whose fields pass
 * unchanged through matching getters and setters, with the shared base columns inherited from
 * ObjectBaseEntity.
 */
package com.dornemex.portal.biz.module.page.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.module.page.common.enums.TmplAppearanceeEnum;
import com.dornemex.portal.biz.module.page.common.enums.TmplTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_NavViewTmpl")
public class NavViewTmpl extends ObjectBaseEntity {

    @Column(name = "FPortletName", length = 60)
    private String portletName;

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    /**
     * Integer wrapper, so an unset maximum level loads as null rather than 0; code that compares a
     * level against it must handle that.
     */
    @Column(name = "FMaxLevel")
    private Integer maxLevel;

    /**
     * Stored as the enum constant's name (EnumType.STRING), so renaming a TmplTypeEnum constant
     * leaves existing rows with no matching constant, and a name longer than 20 characters will
     * not fit the column.
     */
    @Column(name = "FTmplType", length = 20)
    @Enumerated(EnumType.STRING)
    private TmplTypeEnum tmplType;

    /**
     * Nullable Integer like maxLevel, so ordering templates by it needs a rule for null.
     */
    @Column(name = "FTmplOrder")
    private Integer tmplOrder;

    /**
     * Same name-based enum storage as tmplType, with the same 20-character limit on constant
     * names.
     */
    @Column(name = "FTmplAppearance", length = 20)
    @Enumerated(EnumType.STRING)
    private TmplAppearanceeEnum tmplAppearance;

    @Column(name = "FPicNameFirst", length = 60)
    private String picNameFirst;

    @Column(name = "FPicNameSecond", length = 60)
    private String picNameSecond;
    
	/**
	 * Status also uses name-based storage, in a wider 60-character column.
	 */
	@Column(name = "FStatus", length = 60)
	@Enumerated(EnumType.STRING)
	private StatusEnum status;
	
	@Column(name = "FPageName", length = 60)
	private String pageName;
	
	/**
	 * Boolean wrapper: null, true and false are three distinct stored states.
	 */
	@Column(name = "FLeafCanAddLeaf")
	private Boolean leafCanAddLeaf;
	
	public String getPortletName() {
        return portletName;
    }

    public void setPortletName(String portletName) {
        this.portletName = portletName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Integer getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Integer maxLevel) {
        this.maxLevel = maxLevel;
    }

    public TmplTypeEnum getTmplType() {
        return tmplType;
    }

    public void setTmplType(TmplTypeEnum tmplType) {
        this.tmplType = tmplType;
    }

    public Integer getTmplOrder() {
        return tmplOrder;
    }

    public void setTmplOrder(Integer tmplOrder) {
        this.tmplOrder = tmplOrder;
    }

    public TmplAppearanceeEnum getTmplAppearance() {
        return tmplAppearance;
    }

    public void setTmplAppearance(TmplAppearanceeEnum tmplAppearance) {
        this.tmplAppearance = tmplAppearance;
    }

    public String getPicNameFirst() {
        return picNameFirst;
    }

    public void setPicNameFirst(String picNameFirst) {
        this.picNameFirst = picNameFirst;
    }

    public String getPicNameSecond() {
        return picNameSecond;
    }

    public void setPicNameSecond(String picNameSecond) {
        this.picNameSecond = picNameSecond;
    }

	public StatusEnum getStatus() {
		return status;
	}

	public void setStatus(StatusEnum status) {
		this.status = status;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public Boolean getLeafCanAddLeaf() {
		return leafCanAddLeaf;
	}

	public void setLeafCanAddLeaf(Boolean leafCanAddLeaf) {
		this.leafCanAddLeaf = leafCanAddLeaf;
	}
	
}
