/*
 * JPA entity for table T_JP_PortletDefinition describing one card service: the app it belongs to,
 * its names, preferences, theme and template ids, category, type, status, permission flag and
 * resource level. Most setters copy values straight in, but setDisplayName and setDescription
 * first pass their input through FilterSpecialCharactersTool.checkValidParamsForJSON, so a getter
 * may return something other than what was set. getDisplayKeyword derives a display form of the
 * stored keywords without changing them. categoryName is filled in by callers, not loaded from the
 * table.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.common.enums.PortletTypeEnum;
import com.dornemex.portal.biz.common.enums.ResLevelEnum;
import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.util.FilterSpecialCharactersTool;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * 卡片服务
 */
@Entity
@Table(name = "T_JP_PortletDefinition")
public class PortletDefinition extends ObjectBaseEntity {
    @Column(name = "FPortletAppId", length = 60)
    private String portletAppId;
    @Column(name = "FAppName", length = 60)
    private String appName;
    @Column(name = "FPortletName", length = 60)
    private String portletName;
    @Column(name = "FDisplayName", length = 300)
    private String displayName;
    /**
     * Up to 3000 characters, kept as an opaque string that this class never parses.
     */
    @Column(name = "FPreferences", length = 3000)
    private String preferences;
    @Column(name = "FIcon", length = 100)
    private String icon;
    /**
     * Raw keyword list, which may carry a leading or trailing comma that getDisplayKeyword strips
     * for display.
     */
    @Column(name = "FKeywords", length = 255)
    private String keywords;
    @Column(name = "FSupports", length = 255)
    private String supports;
    @Column(name = "FDescription", length = 600)
    private String description;
    @Column(name = "FThemeId", length = 60)
    private String themeId;
    @Column(name = "FTmplId", length = 60)
    private String tmplId;
    @Column(name = "FCategoryId", length = 60)
    private String categoryId;
    @Column(name = "FPortletType", length = 20)
    @Enumerated(EnumType.STRING)
    private PortletTypeEnum portletType;
    /**
     * Boolean wrapper, so a row may hold null as well as true or false.
     */
    @Column(name = "FCopy")
    private Boolean copy;
    @Column(name = "FStatus", length = 60)
    @Enumerated(EnumType.STRING)
    private StatusEnum status;
    // 是否开启权限控制
    @Column(name = "FPermViewCtrl")
    private Boolean permViewCtrl;
    @Column(name = "FResLevel", length = 60)
    @Enumerated(EnumType.STRING)
    private ResLevelEnum resLevel;
    //竞品位置
    @Column(name = "FGsPosition", length = 60)
    private String gsPosition;

    /**
     * Not a column, so it is null on loaded rows unless set, for example through the
     * eight-argument constructor.
     */
    @Transient
    private String categoryName;

    /**
     * No-argument constructor that JPA needs to create instances when loading rows.
     */
    public PortletDefinition() {

    }

    /**
     * Builds a partial definition carrying only id, app, names, description and category; every
     * other field stays null. It goes through the setters, so displayName and description are
     * filtered exactly as with direct calls.
     */
    public PortletDefinition(String id, String portletAppId, String appName, String portletName, String displayName, String description,
            String categoryId, String categoryName) {
        this.setId(id);
        this.setPortletAppId(portletAppId);
        this.setAppName(appName);
        this.setPortletName(portletName);
        this.setDisplayName(displayName);
        this.setDescription(description);
        this.setCategoryId(categoryId);
        this.setCategoryName(categoryName);
    }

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
        // Stored only after passing through FilterSpecialCharactersTool.checkValidParamsForJSON,
        // so the stored text may not equal the argument.
        this.displayName = FilterSpecialCharactersTool.checkValidParamsForJSON(displayName);
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSupports() {
        return supports;
    }

    public void setSupports(String supports) {
        this.supports = supports;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPortletAppId() {
        return portletAppId;
    }

    public void setPortletAppId(String portletAppId) {
        this.portletAppId = portletAppId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = FilterSpecialCharactersTool.checkValidParamsForJSON(description);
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

    public Boolean getCopy() {
        return copy;
    }

    public void setCopy(Boolean copy) {
        this.copy = copy;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public PortletTypeEnum getPortletType() {
        return portletType;
    }

    public void setPortletType(PortletTypeEnum portletType) {
        this.portletType = portletType;
    }

    public Boolean getPermViewCtrl() {
        return permViewCtrl;
    }

    public void setPermViewCtrl(Boolean permViewCtrl) {
        this.permViewCtrl = permViewCtrl;
    }

    public ResLevelEnum getResLevel() {
        return resLevel;
    }

    public void setResLevel(ResLevelEnum resLevel) {
        this.resLevel = resLevel;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Transient
    public String getDisplayKeyword() {
        String keyword = null;
        // Null keywords give an empty string rather than null, so callers can use the result
        // directly.
        if (this.keywords == null) {
            keyword = "";
        } else {
            keyword = this.keywords;

            // Only one comma is removed at each end: ",a,b," becomes "a,b", while ",,a" becomes
            // ",a".
            if (keyword.startsWith(",")) {
                keyword = keyword.substring(1);
            }

            // Runs after the leading strip, so a lone "," first becomes "" and this test is then
            // false, returning "".
            if (keyword.endsWith(",")) {
                keyword = keyword.substring(0, keyword.length() - 1);
            }
        }

        return keyword;
    }

	public String getGsPosition() {
		return gsPosition;
	}

	public void setGsPosition(String gsPosition) {
		this.gsPosition = gsPosition;
	}

}
