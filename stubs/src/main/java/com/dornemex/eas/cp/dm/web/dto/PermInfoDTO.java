// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.PermInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A person's, org's or role's permission codes (permList) on an object. */
public class PermInfoDTO implements java.io.Serializable {
    private String id;
    private String number;
    private String name;
    private String permList;
    private boolean includeSub;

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

    public String getPermList() {
        return permList;
    }

    public void setPermList(String permList) {
        this.permList = permList;
    }

    public boolean isIncludeSub() {
        return includeSub;
    }

    public void setIncludeSub(boolean includeSub) {
        this.includeSub = includeSub;
    }
}
