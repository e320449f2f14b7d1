// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.AllowModuleDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A business module whose documents may be archived into a column. */
public class AllowModuleDTO implements java.io.Serializable {
    private String id;
    private String number;
    private String name;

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
}
