/*
 * JPA entity for table T_JP_PortletInstance recording one placement of a card: the user and page
 * it sits on, the definition it comes from, its area and order position, and per-placement values
 * such as theme, template, display name, height and type. Accessors copy values straight through
 * with no checks or filtering, unlike the display name setter of PortletDefinition. definitionId
 * holds a definition's id as a plain string, not a mapped relation.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.PortletTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PortletInstance")
public class PortletInstance extends ObjectBaseEntity {
	@Column(name = "FUserId", length = 60)
	private String userId;
	@Column(name = "FPageId", length = 60)
	private String pageId;
	@Column(name = "FDefId", length = 60)
	private String definitionId;
	@Column(name = "FInner", length = 20)
	private Boolean inner;
	@Column(name = "FArea", length = 60)
	private String area;
	/**
	 * Nullable Integer that nothing here assigns or renumbers, so any ordering depends on callers
	 * setting it.
	 */
	@Column(name = "FOrderNum")
	private Integer orderNum;
	/**
	 * Id of another instance, stored as an unchecked string that nothing here resolves or
	 * validates.
	 */
	@Column(name = "FRefInsId", length = 60)
	private String refInsId;
	@Column(name = "FThemeId", length = 60)
	private String themeId;
	@Column(name = "FTmplId", length = 60)
	private String tmplId;
	@Column(name = "FDisplayName", length = 255)
	private String displayName;
	/**
	 * Held as text of up to 10 characters, not a number, so no unit or range is enforced here.
	 */
	@Column(name = "FHeight", length = 10)
	private String height;
	@Column(name = "FPortletType", length = 20)
	@Enumerated(EnumType.STRING)
	private PortletTypeEnum portletType;
	//竞品位置
	@Column(name = "FGsPosition", length = 60)
	private String gsPosition;

	public PortletTypeEnum getPortletType() {
		return portletType;
	}

	public void setPortletType(PortletTypeEnum portletType) {
		this.portletType = portletType;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Integer getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(Integer orderNum) {
		this.orderNum = orderNum;
	}

	public String getDefinitionId() {
		return definitionId;
	}

	public void setDefinitionId(String definitionId) {
		this.definitionId = definitionId;
	}

	public Boolean getInner() {
		return inner;
	}

	public void setInner(Boolean inner) {
		this.inner = inner;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRefInsId() {
		return refInsId;
	}

	public void setRefInsId(String refInsId) {
		this.refInsId = refInsId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getTmplId() {
		return tmplId;
	}

	public void setTmplId(String tmplId) {
		this.tmplId = tmplId;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Stored as given, with no special-character filtering.
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getGsPosition() {
		return gsPosition;
	}

	public void setGsPosition(String gsPosition) {
		this.gsPosition = gsPosition;
	}

}
