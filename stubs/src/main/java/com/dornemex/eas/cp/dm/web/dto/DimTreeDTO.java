// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.DimTreeDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A dimension as a picker node. */
public class DimTreeDTO implements java.io.Serializable {
    private String id;
    private String name;
    private String desc;
    private String isParent;
    private String state;
    private String pId;
    private String longNumber;
    private String lv1DimId;
    private String slevel;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getLongNumber() {
        return longNumber;
    }

    public void setLongNumber(String longNumber) {
        this.longNumber = longNumber;
    }

    public String getLv1DimId() {
        return lv1DimId;
    }

    public void setLv1DimId(String lv1DimId) {
        this.lv1DimId = lv1DimId;
    }

    public String getSlevel() {
        return slevel;
    }

    public void setSlevel(String slevel) {
        this.slevel = slevel;
    }
}
