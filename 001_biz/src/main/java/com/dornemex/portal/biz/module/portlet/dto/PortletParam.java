/*
 * Groups the values that describe one portlet: name, icon, category id, status, and the
 * DisplayName, Description, Preferences and Supports objects from the json package. The getters
 * and setters store and return fields unchanged, and nothing is validated, so every field is null
 * until it is set.
 */
package com.dornemex.portal.biz.module.portlet.dto;

import com.dornemex.portal.biz.common.enums.StatusEnum;
import com.dornemex.portal.biz.common.json.Description;
import com.dornemex.portal.biz.common.json.DisplayName;
import com.dornemex.portal.biz.common.json.Preferences;
import com.dornemex.portal.biz.common.json.Supports;

public class PortletParam {

    private DisplayName displayName;

    private Preferences preferences;

    private Description description;

    private String portletName;

    private String icon;

    /**
     * The category is referenced by id only; the category object itself is not held.
     */
    private String categoryId;

    /**
     * Typed as StatusEnum, so only that enum's constants or null can be stored.
     */
    private StatusEnum status;

    private Supports supports;

    public DisplayName getDisplayName() {
        return displayName;
    }

    public void setDisplayName(DisplayName displayName) {
        this.displayName = displayName;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public StatusEnum getStatus() {
        return status;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public Supports getSupports() {
        return supports;
    }

    public void setSupports(Supports supports) {
        this.supports = supports;
    }

    public String getPortletName() {
        return portletName;
    }

    public void setPortletName(String portletName) {
        this.portletName = portletName;
    }

}
