// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.LabelInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A tag. */
public class LabelInfoDTO implements java.io.Serializable {
    private String id;
    private String name;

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
}
