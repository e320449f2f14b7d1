/*
 * Maps rows of table T_JP_SpaceDefault, each linking a user id to a space id (up to 44 characters
 * each) with a Boolean IsSelected flag.
 */
package com.dornemex.portal.biz.module.frame.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_SpaceDefault")
public class SpaceDefault extends CoreBaseEntity{

    @Column(name = "FUserId", length = 44)
    private String userId;

    @Column(name = "FIsSelected")
    private Boolean IsSelected;

    @Column(name = "FSpaceId", length = 44)
    private String SpaceId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getIsSelected() {
        return IsSelected;
    }

    /**
     * The fields IsSelected and SpaceId start with a capital, so these setters assign them without
     * this. The getters return the stored values, and either one can be null.
     */
    public void setIsSelected(Boolean isSelected) {
        IsSelected = isSelected;
    }

    public String getSpaceId() {
        return SpaceId;
    }

    public void setSpaceId(String spaceId) {
        SpaceId = spaceId;
    }
}
