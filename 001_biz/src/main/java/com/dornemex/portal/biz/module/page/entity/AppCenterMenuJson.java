package com.dornemex.portal.biz.module.page.entity;

import java.util.List;

/**
 * A menu id with the ids of its sub menus, kept as JSON in the app centre cache.
 */
public class AppCenterMenuJson {

    private String menuId;

    /**
     * A null list and an empty list are both possible, so check for null before iterating.
     */
    private List<String> subMenuId;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public List<String> getSubMenuId() {
        return subMenuId;
    }

    public void setSubMenuId(List<String> subMenuId) {
        this.subMenuId = subMenuId;
    }
}
