/*
 * Carries one meeting room administrator as a plain mutable bean: an id, a display name and the id
 * of its control unit. Each setter stores its argument as given, with no checks.
 */
package com.dornemex.portal.plt.mrm.module.setting.dto;

/**
 * A meeting room administrator of a control unit.
 */
public class MeetingAdminDTO {
    private String id;
    private String name;
    private String CUId;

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

    public String getCUId() {
        return CUId;
    }

    public void setCUId(String CUId) {
        this.CUId = CUId;
    }
}
