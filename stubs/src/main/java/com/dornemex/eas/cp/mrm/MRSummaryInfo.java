// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;

/** A meeting summary, a row of T_MRM_MRSummary; attendants and copy-to persons are its entries, its Word body FDocEntity. */
public class MRSummaryInfo extends com.dornemex.eas.framework.CoreBillBaseInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("MRSU");
    }

    public SummaryStateEnum getState() {
        return get("state") == null ? null : SummaryStateEnum.getEnum(getInt("state"));
    }

    public void setState(SummaryStateEnum value) {
        put("state", value == null ? null : value.getValue());
    }

    public java.util.Date getStartTime() {
        return getTimestamp("startTime");
    }

    public void setStartTime(java.util.Date value) {
        put("startTime", value);
    }

    public java.util.Date getEndTime() {
        return getTimestamp("endTime");
    }

    public void setEndTime(java.util.Date value) {
        put("endTime", value);
    }

    public String getFileName() {
        return getString("fileName");
    }

    public void setFileName(String value) {
        put("fileName", value);
    }

    public void setSourceBillId(String value) {
        put("sourceBillId", value);
    }

    public String getSummaryProcess() {
        return getString("summaryProcess");
    }

    public void setSummaryProcess(String value) {
        put("summaryProcess", value);
    }

    public MeetingRoomInfo getAddress() {
        return getObject("address", MeetingRoomInfo.class);
    }

    public void setAddress(MeetingRoomInfo value) {
        put("address", value);
    }

    public void setMrType(MeetingTypeInfo value) {
        put("mrType", value);
    }

    public CtrlUnitInfo getCU() {
        return getObject("CU", CtrlUnitInfo.class);
    }

    public void setCU(CtrlUnitInfo value) {
        put("CU", value);
    }

    public PersonInfo getCompere() {
        return getObject("compere", PersonInfo.class);
    }

    public void setCompere(PersonInfo value) {
        put("compere", value);
    }

    public void setRecorder(PersonInfo value) {
        put("recorder", value);
    }

    public MRSummaryMRAttendantCollection getMRAttendant() {
        if (!(get("MRAttendant") instanceof MRSummaryMRAttendantCollection)) {
            put("MRAttendant", new MRSummaryMRAttendantCollection());
        }
        return (MRSummaryMRAttendantCollection) get("MRAttendant");
    }

    public MRSummaryMRApplyCCCollection getMRApplyCC() {
        if (!(get("MRApplyCC") instanceof MRSummaryMRApplyCCCollection)) {
            put("MRApplyCC", new MRSummaryMRApplyCCCollection());
        }
        return (MRSummaryMRApplyCCCollection) get("MRApplyCC");
    }

    /** The Word body taken from the document exchange when the summary was saved, or null. */
    public byte[] getDocEntity() {
        return (byte[]) get("docEntity");
    }
}
