/*
 * Maps a row of T_JP_PresetFav that describes a preset group tied to a role: the role ID, the top
 * tab it belongs to, an activation value and a modify-permission value. All four are strings
 * stored as given, with plain getters and setters and no validation.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 
 * 描述：　预置群组模型类。<br>
 */
@Entity
@Table(name = "T_JP_PresetFav")
public class PresetFav extends ObjectBaseEntity {

    /**
     * 描述：预置群组对应的角色ID。<br>
     */
    @Column(name = "FRoleId", length = 44)
    private String roleId;

    /**
     * 描述：预置群组所属的顶部标签。<br>
     */
    @Column(name = "FFavType", length = 30)
    private String favType;

    /**
     * 描述：预置群组是否处于激活状态。<br>
     */
    @Column(name = "FActiveType", length = 44)
    private String activeType;

    /**
     * 描述：预置群组是否允许UC管理员修改。<br>
     * 
     * <pre>
     * 值为【1】：允许；值为【0】：不允许。
     * </pre>
     */
    @Column(name = "FModifyType", length = 30)
    private String modifyType;

    /**
     * 描述：get预置群组对应的角色ID。<br>
     * 
     * @return 预置群组对应的角色ID
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * 描述：set预置群组对应的角色ID。<br>
     * 
     * @param roleId
     *            预置群组对应的角色ID
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * 描述：get预置群组所属的顶部标签。<br>
     * 
     * @return 预置群组所属的顶部标签
     */
    public String getFavType() {
        return favType;
    }

    /**
     * 描述：set预置群组所属的顶部标签。<br>
     * 
     * @param favType
     *            预置群组所属的顶部标签
     */
    public void setFavType(String favType) {
        this.favType = favType;
    }

    /**
     * 描述：get预置群组是否处于激活状态。<br>
     * 
     * @return 预置群组是否处于激活状态
     */
    public String getActiveType() {
        // activeType is a string, not a boolean, and this class defines no allowed values, so
        // readers must compare it against whatever their callers store.
        return activeType;
    }

    /**
     * 描述：set预置群组是否处于激活状态。<br>
     * 
     * @param activeType
     *            预置群组是否处于激活状态
     */
    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    /**
     * 描述：get预置群组是否允许UC管理员修改。<br>
     * 
     * @return 预置群组是否允许UC管理员修改
     */
    public String getModifyType() {
        // Returns the raw string; the field's description gives 1 as allowed and 0 as not allowed,
        // and this getter neither checks nor converts the value.
        return modifyType;
    }

    /**
     * 描述：set预置群组是否允许UC管理员修改。<br>
     * 
     * @param modifyType
     *            预置群组是否允许UC管理员修改
     */
    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

}
