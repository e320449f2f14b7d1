/*
 * JPA entity in T_JP_ServiceFavorite that links a service definition id to a user id and keeps a
 * runCount. Nothing here prevents two rows for the same pair.
 */
package com.dornemex.portal.plt.iservice.module.service.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_ServiceFavorite")
public class ServiceFavorite extends ObjectBaseEntity {

    @Column(name = "FServiceDefId", length = 44)
    private String serviceDefId;

    @Column(name = "FUserId", length = 44)
    private String userId;

    /**
     * Boxed Integer, so a new row starts as null, not 0, and incrementing it unchecked throws
     * NullPointerException.
     */
    @Column(name = "FRunCount")
    private Integer runCount;

    public String getServiceDefId() {
        return serviceDefId;
    }

    public void setServiceDefId(String serviceDefId) {
        this.serviceDefId = serviceDefId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getRunCount() {
        return runCount;
    }

    public void setRunCount(Integer runCount) {
        this.runCount = runCount;
    }
}
