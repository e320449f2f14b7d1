/*
 * JPA entity mapped to table T_JP_BusinessFavorite that records one favourite, linking a user id
 * to a business id (used by the service as a query solution id) on a portal page, plus a run
 * counter. The three ids are strings of at most 44 characters. The id, createTime and portal
 * context come from ObjectBaseEntity, and the service sets them before saving or querying.
 */
package com.dornemex.portal.plt.ibusiness.module.business.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_BusinessFavorite")
public class BusinessFavorite extends ObjectBaseEntity {
    
    @Column(name = "FBusinessId", length = 44)
    private String businessId;

    @Column(name = "FPageId", length = 44)
    private String pageId;
    
    @Column(name = "FUserId", length = 44)
    private String userId;
    
    @Column ( name = "FRunCount")
    private Integer runCount;


    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }



    public void setRunCount(Integer runCount) {
        this.runCount = runCount;
    }

    public Integer getRunCount() {
        return runCount;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }
}
