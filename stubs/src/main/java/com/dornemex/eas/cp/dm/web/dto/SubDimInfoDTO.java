// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.SubDimInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** The form of a dimension below level 1. */
public class SubDimInfoDTO implements java.io.Serializable {
    private String id;
    private String pId;
    private String name;
    private String description;
    private String number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
