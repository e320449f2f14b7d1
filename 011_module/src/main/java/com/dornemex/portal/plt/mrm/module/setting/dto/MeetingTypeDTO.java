/*
 * Carries one meeting type's data: its id, name, enable state, the linked summary process by both
 * id and display name, and its owning control unit id. It has plain getters and setters with no
 * checks, so any field may be null.
 */
package com.dornemex.portal.plt.mrm.module.setting.dto;

public class MeetingTypeDTO {

    private String id;

    private String name;

    /**
     * Held as a String, so its allowed values are not checked here.
     */
    private String enableState;

    private String summaryProcessId;

    private String summaryProcessName;

    private String controlUnitId;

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

    public String getEnableState() {
        return enableState;
    }

    public void setEnableState(String enableState) {
        this.enableState = enableState;
    }

    public String getSummaryProcessId() {
        return summaryProcessId;
    }

    public void setSummaryProcessId(String summaryProcessId) {
        this.summaryProcessId = summaryProcessId;
    }

    public String getSummaryProcessName() {
        return summaryProcessName;
    }

    public void setSummaryProcessName(String summaryProcessName) {
        this.summaryProcessName = summaryProcessName;
    }

	public void setControlUnitId(String controlUnitId) {
		this.controlUnitId = controlUnitId;
	}

	public String getControlUnitId() {
		return controlUnitId;
	}

}
