/*
 * Pairs a PortletDefinition with a category name and holds both exactly as they are passed to the
 * constructor or setters.
 */
package com.dornemex.portal.biz.module.portlet.dto;

import com.dornemex.portal.biz.module.portlet.entity.PortletDefinition;

public class PortletDefinitionDTO {
    private PortletDefinition definition;

    private String categoryName;

    public PortletDefinitionDTO(PortletDefinition definition, String categoryName) {
        this.definition = definition;
        this.categoryName = categoryName;
    }

    public PortletDefinition getPortletDefinition() {
        return this.definition;
    }

    public void setPortletDefinition(PortletDefinition definition) {
        this.definition = definition;
    }

    /**
     * The getter is spelled getCategoryname, unlike setCategoryName, so JavaBeans introspection
     * reads them as two properties, categoryname and categoryName.
     */
    public String getCategoryname() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}
