/*
 * JPA entity for table T_JP_PortletRuntimePreferences that stores a preferences string of up to
 * 3000 characters against an instance id; both accessors pass values through unchanged.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PortletRuntimePreferences")
public class PortletRuntimePreferences extends ObjectBaseEntity {
    /**
     * Plain string link to an instance with no mapped relation, so nothing here checks that it
     * exists.
     */
    @Column(name = "FInsId", length = 60)
    private String insId;
    @Column(name = "FPreferences", length = 3000)
    private String preferences;

    public String getInsId() {
        return insId;
    }

    public void setInsId(String insId) {
        this.insId = insId;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

}
