// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.ColumnParamsDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** Parameters of a column tree request: the node (id), its doc area, long number and level, and the tree type (docType "dm" or "dim"). */
public class ColumnParamsDTO implements java.io.Serializable {
    private String id;
    private String areaId;
    private String longNum;
    private String slevel;
    private String docType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getLongNum() {
        return longNum;
    }

    public void setLongNum(String longNum) {
        this.longNum = longNum;
    }

    public String getSlevel() {
        return slevel;
    }

    public void setSlevel(String slevel) {
        this.slevel = slevel;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }
}
