/*
 * JPA entity for table T_JP_PortletCategory that adds a category name and a keywords string to the
 * tree-shaped TreeBaseEntity; its accessors store and return values unchanged.
 */
package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.TreeBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PortletCategory")
public class PortletCategory extends TreeBaseEntity{
    @Column(name = "FCategoryName", length = 100)
    private String categoryName;
    /**
     * Kept as one string of at most 255 characters; the class does no splitting or trimming of it.
     */
    @Column(name = "FPortletKeywords", length = 255)
    private String portletKeywords;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPortletKeywords() {
        return portletKeywords;
    }

    public void setPortletKeywords(String portletKeywords) {
        this.portletKeywords = portletKeywords;
    }

}
