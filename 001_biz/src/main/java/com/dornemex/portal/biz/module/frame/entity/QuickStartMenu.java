/*
 * Maps one quick-start menu entry to table T_JP_QuickStartMenu: the portlet instance it belongs
 * to, its type, menu id and name, sort order, icon and open URL. The type is persisted by enum
 * constant name. The remaining fields are plain columns whose accessors add no logic.
 */
package com.dornemex.portal.biz.module.frame.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.module.frame.enums.QuickStartTypeEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

/**
 * 快捷方式实体类
 */
@Entity
@Table(name = "T_JP_QuickStartMenu")
public class QuickStartMenu extends ObjectBaseEntity {

    /** 快捷菜单所在小部件实例ID */
    @Column(name = "FPortletInstanceId", length = 44)
    private String portletInstanceId;

    /** 快捷菜单类型 */
    @Column(name = "FType", length = 60)
    @Enumerated(EnumType.STRING)
    private QuickStartTypeEnum type;

    /** 快捷菜单ID */
    @Column(name = "FMenuID", length = 44)
    private String menuID;

    /** 快捷菜单名称 */
    @Column(name = "FMenuName")
    private String menuName;

    /** 用于对快捷菜单进行排序*/
    @Column(name = "FOrder")
    private Integer order;

    /** 快捷菜单图标*/
    @Column(name = "FIcon")
    private String icon;

    /** 打开路径*/
    @Column(name = "FOpenUrl")
    private String openUrl;

    public String getPortletInstanceId() {
        return portletInstanceId;
    }

    public void setPortletInstanceId(String portletInstanceId) {
        this.portletInstanceId = portletInstanceId;
    }

    public String getMenuID() {
        return menuID;
    }

    public void setMenuID(String menuID) {
        this.menuID = menuID;
    }

    /**
     * The order is a boxed Integer, so it is null when no order was stored, and any caller sorting
     * by it has to handle that case.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    /**
     * The column holds the constant's name, up to 60 characters. If a QuickStartTypeEnum constant
     * is renamed, existing rows keep a name that no longer matches any constant.
     */
    public QuickStartTypeEnum getType() {
        return type;
    }

    public void setType(QuickStartTypeEnum type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
