package com.dornemex.portal.plt.mrm.module.setting.dto;

/**
 * A meeting setting of a control unit: its key and value.
 */
public class MeetingSettingDTO {
    private String key;
    /**
     * Always a string. Numeric or on/off settings must be parsed by whoever reads them.
     */
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
