/*
 * Plain carrier for one process-card entry: id, name, number, description, icon and a badge value,
 * all as strings. Nothing is validated or defaulted, so unset fields read as null.
 */
package com.dornemex.portal.biz.module.frame.dto;

/**
 * One entry of a process card, as shown by the process-card portlet.
 */
public class ProcessEntryDTO {

    private String id;
    private String name;
    private String number;
    /**
     * Refers by id to another entry. Null is kept as is, and nothing here checks that the
     * referenced entry exists.
     */
    private String parentId;
    private String description;
    private String icon;
    private String dataBadge;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDataBadge() {
        return dataBadge;
    }

    public void setDataBadge(String dataBadge) {
        this.dataBadge = dataBadge;
    }

}
