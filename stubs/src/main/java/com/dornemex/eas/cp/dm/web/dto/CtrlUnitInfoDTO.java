// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.CtrlUnitInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A control unit. */
public class CtrlUnitInfoDTO implements java.io.Serializable {
    private String id;
    private String number;
    private String name;
    private String longNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongNumber() {
        return longNumber;
    }

    public void setLongNumber(String longNumber) {
        this.longNumber = longNumber;
    }
}
