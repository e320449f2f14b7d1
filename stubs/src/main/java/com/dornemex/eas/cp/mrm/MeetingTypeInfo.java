// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingTypeInfo.
package com.dornemex.eas.cp.mrm;


/** A meeting type, a row of T_MRM_MeetingType. */
public class MeetingTypeInfo extends com.dornemex.eas.framework.CoreBaseInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("MRTY");
    }

    public String getSummaryProcess() {
        return getString("summaryProcess");
    }

    public void setSummaryProcess(String value) {
        put("summaryProcess", value);
    }

    public EnableStateEnum getEnableState() {
        return get("enableState") == null ? null : EnableStateEnum.getEnum(getInt("enableState"));
    }

    public void setEnableState(EnableStateEnum value) {
        put("enableState", value == null ? null : value.getValue());
    }
}
