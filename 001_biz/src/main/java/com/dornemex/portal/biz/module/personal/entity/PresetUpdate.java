/*
 * Maps a row of T_JP_PresetUpdate that records, for one user and one tab, whether that user's
 * module data still needs updating to the latest preset initialization data. It holds only these
 * three values, with plain accessors.
 */
package com.dornemex.portal.biz.module.personal.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 
 * 描述：　初始化更新模型. <br>
 */
@Entity
@Table(name = "T_JP_PresetUpdate")
public class PresetUpdate extends ObjectBaseEntity {

    /**
     * 描述：用户ID。<br>
     */
    @Column(name = "FUserId", length = 44)
    private String userId;

    /**
     * 描述：模块数据所属标签。<br>
     */
    @Column(name = "FFavType", length = 30)
    private String favType;

    /**
     * 描述：需要更新到最新模块初始化数据标识。<br>
     */
    @Column(name = "FNeedUpdateFlag")
    private Boolean needUpdateFlag;

    /**
     * 描述：get用户ID。<br>
     * 
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 描述：set用户ID。<br>
     * 
     * @param userId
     *            用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 描述：get模块数据所属标签。<br>
     * 
     * @return 模块数据所属标签
     */
    public String getFavType() {
        return favType;
    }

    /**
     * 描述：set模块数据所属标签。<br>
     * 
     * @param favType
     *            模块数据所属标签
     */
    public void setFavType(String favType) {
        this.favType = favType;
    }

    /**
     * 描述：get需要更新到最新模块初始化数据标识。<br>
     * 
     * @return 需要更新到最新模块初始化数据标识
     */
    public Boolean getNeedUpdateFlag() {
        // needUpdateFlag is a Boolean, so a row without a value gives null here, and a test such
        // as if (getNeedUpdateFlag()) would throw NullPointerException on unboxing.
        return needUpdateFlag;
    }

    /**
     * 描述：set需要更新到最新模块初始化数据标识。<br>
     * 
     * @param needUpdateFlag
     *            需要更新到最新模块初始化数据标识
     */
    public void setNeedUpdateFlag(Boolean needUpdateFlag) {
        this.needUpdateFlag = needUpdateFlag;
    }

}
