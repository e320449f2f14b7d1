/*
 * Holds the display data for one desktop shortcut or page favorite: the stored favorite record
 * plus name, URL, target frame, edit permission, icon, URL parameters and node path. Values come
 * in through the full constructor or the setters and go out through the getters; no method
 * computes or checks anything. hasFind is the only field the full constructor does not set, so it
 * stays false until setHasFind marks the shortcut as found in the menu data.
 */
package com.dornemex.portal.biz.module.personal.dto;

import com.dornemex.portal.biz.module.personal.entity.PersonalFavorite;

/**
 * 
 * 描述：　个人桌面与应用页面关联DTO，包括快捷方式和页面收藏。<br>
 */
public class PersonalFavoriteDTO {
    /**
     * 描述：个性化快捷方式信息。<br>
     */
    private PersonalFavorite favorite;
    /**
     * 描述：快捷方式名称。<br>
     */
    private String name;
    /**
     * 描述：快捷方式URL。<br>
     */
    private String url;
    /**
     * 描述：快捷方式的Str型目标框架名。<br>
     */
    private String target;
    /**
     * 描述：是否有编辑快捷方式信息的控制权，如果为true，则有编辑权。<br>
     */
    private Boolean permEditCtrl;
    /**
     * 描述：快捷方式图标。<br>
     */
    private String icon;
    /**
     * 描述：快捷方式界面初始化传入参数（URL参数）。<br>
     */
    private String preferences;
    /**
     * 描述：如果菜单数据中有该快捷方式节点，则为true。<br>
     */
    private boolean hasFind;
    /**
     * 描述：快捷方式节点的路径。<br>
     */
    private String nodePath;

    /**
     * Leaves every reference field null and hasFind false, for callers that fill the object
     * through setters.
     */
    public PersonalFavoriteDTO() {

    }

    /**
     * Copies each argument into its field exactly as passed; no argument is checked for null, and
     * hasFind is not touched.
     */
    public PersonalFavoriteDTO(PersonalFavorite favorite, String name,
                               String url, String target, Boolean permEditCtrl, String icon,
                               String preferences, String nodePath) {
        this.favorite = favorite;
        this.name = name;
        this.url = url;
        this.target = target;
        // permEditCtrl is a Boolean, so it may be null, and getPermEditCtrl hands that null back;
        // a caller that unboxes it must handle that case.
        this.permEditCtrl = permEditCtrl;
        this.icon = icon;
        this.preferences = preferences;
        this.nodePath = nodePath;
    }

    /**
     * 描述：get个性化快捷方式信息。<br>
     * 
     * @return 个性化快捷方式信息
     */
    public PersonalFavorite getFavorite() {
        // Returns the same favorite object that was stored, so changes made through it are seen by
        // every holder of this DTO.
        return favorite;
    }

    /**
     * 描述：set个性化快捷方式信息。<br>
     * 
     * @param favorite
     *            个性化快捷方式信息
     */
    public void setFavorite(PersonalFavorite favorite) {
        this.favorite = favorite;
    }

    /**
     * 描述：get快捷方式名称。<br>
     * 
     * @return 快捷方式名称
     */
    public String getName() {
        return name;
    }

    /**
     * 描述：set快捷方式名称。<br>
     * 
     * @param name
     *            快捷方式名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 描述：get快捷方式URL。<br>
     * 
     * @return 快捷方式URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * 描述：set快捷方式URL。<br>
     * 
     * @param url
     *            快捷方式URL
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 描述：get快捷方式的Str型目标框架名。<br>
     * 
     * @return 快捷方式的Str型目标框架名
     */
    public String getTarget() {
        return target;
    }

    /**
     * 描述：set快捷方式的Str型目标框架名。<br>
     * 
     * @param target
     *            快捷方式的Str型目标框架名
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * 描述：get是否有编辑快捷方式信息的控制权。<br>
     * 
     * @return 是否有编辑快捷方式信息的控制权
     */
    public Boolean getPermEditCtrl() {
        return permEditCtrl;
    }

    /**
     * 描述：set是否有编辑快捷方式信息的控制权。<br>
     * 
     * @param permEditCtrl
     *            是否有编辑快捷方式信息的控制权
     */
    public void setPermEditCtrl(Boolean permEditCtrl) {
        this.permEditCtrl = permEditCtrl;
    }

    /**
     * 描述：get快捷方式图标。<br>
     * 
     * @return 快捷方式图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 描述：set快捷方式图标。<br>
     * 
     * @param icon
     *            快捷方式图标
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 描述：get快捷方式界面初始化传入参数（URL参数）。<br>
     * 
     * @return 快捷方式界面初始化传入参数（URL参数）
     */
    public String getPreferences() {
        return preferences;
    }

    /**
     * 描述：set快捷方式界面初始化传入参数（URL参数）。<br>
     * 
     * @param preferences
     *            快捷方式界面初始化传入参数（URL参数）
     */
    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    /**
     * 描述：快捷方式在菜单数据中是否存在。<br>
     * 
     * @return 在菜单数据中存在返回true，否则返回false
     */
    public boolean isHasFind() {
        // Returns false for any instance that was not given setHasFind(true), since neither
        // constructor sets this flag.
        return hasFind;
    }

    /**
     * 描述：设置快捷方式在菜单数据中的状态。<br>
     * 
     * @param hasFind
     *            true表示菜单中存在，否则表示不存在
     */
    public void setHasFind(boolean hasFind) {
        this.hasFind = hasFind;
    }

    /**
     * 描述：get快捷方式节点的路径。<br>
     * 
     * @return 快捷方式节点的路径
     */
    public String getNodePath() {
        // Returns the path exactly as it was passed in; this class neither builds nor validates
        // it.
        return nodePath;
    }

    /**
     * 描述：set快捷方式节点的路径。<br>
     * 
     * @param nodePath
     *            快捷方式节点的路径
     */
    public void setNodePath(String nodePath) {
        this.nodePath = nodePath;
    }

}
