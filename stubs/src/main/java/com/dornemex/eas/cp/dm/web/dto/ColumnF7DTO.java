// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.ColumnF7DTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A column in the column picker; keyWord filters the picker by name or number. */
public class ColumnF7DTO implements java.io.Serializable {
    private String id;
    private String name;
    private String code;
    private String longNumber;
    private String areaId;
    private String areaName;
    private String keyWord;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLongNumber() {
        return longNumber;
    }

    public void setLongNumber(String longNumber) {
        this.longNumber = longNumber;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
