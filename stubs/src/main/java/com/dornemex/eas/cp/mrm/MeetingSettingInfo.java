// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingSettingInfo.
package com.dornemex.eas.cp.mrm;


/** A meeting setting (key and value) of a control unit, a row of T_MRM_MeetingSetting. */
public class MeetingSettingInfo extends com.dornemex.eas.framework.CoreBaseInfo {
    public String getKey() {
        return getString("key");
    }

    public void setKey(String value) {
        put("key", value);
    }

    public String getValue() {
        return getString("value");
    }

    public void setValue(String value) {
        put("value", value);
    }

    public MeetingSettingTypeEnum getType() {
        return get("type") == null ? null : MeetingSettingTypeEnum.getEnum(getInt("type"));
    }

    public void setType(MeetingSettingTypeEnum value) {
        put("type", value == null ? null : value.getValue());
    }

    /** The control unit, kept in FCUID and in FControlUnitID (which the host's own SQL reads). */
    public void setCU(com.dornemex.eas.basedata.org.CtrlUnitInfo value) {
        put("CU", value);
        put("controlUnit", value);
    }
}
