// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.org.AdminOrgUnitInfo;
import com.dornemex.eas.basedata.org.CtrlUnitInfo;
import com.dornemex.eas.basedata.person.PersonInfo;

/** A meeting application, a row of T_MRM_MRApply; attendants and agenda are its entries. */
public class MRApplyInfo extends com.dornemex.eas.framework.CoreBillBaseInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("MRAP");
    }

    public ApplyStateEnum getState() {
        return get("state") == null ? null : ApplyStateEnum.getEnum(getInt("state"));
    }

    public void setState(ApplyStateEnum value) {
        put("state", value == null ? null : value.getValue());
    }

    public void setImpDegree(ImpDegreeEnum value) {
        put("impDegree", value == null ? null : value.getValue());
    }

    public void setRemark(String value) {
        put("remark", value);
    }

    public String getApplyProcess() {
        return getString("applyProcess");
    }

    public void setApplyProcess(String value) {
        put("applyProcess", value);
    }

    public void setContactPhone(String value) {
        put("contactPhone", value);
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

    public void setSubmitEmail(Boolean value) {
        put("submitEmail", value);
    }

    public void setSubmitSMS(Boolean value) {
        put("submitSMS", value);
    }

    public void setSubmitMessage(Boolean value) {
        put("submitMessage", value);
    }

    public void setLaterEmail(Boolean value) {
        put("laterEmail", value);
    }

    public void setLaterSMS(Boolean value) {
        put("laterSMS", value);
    }

    public void setLaterMessage(Boolean value) {
        put("laterMessage", value);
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

    public PersonInfo getApplier() {
        return getObject("applier", PersonInfo.class);
    }

    public void setApplier(PersonInfo value) {
        put("applier", value);
    }

    public PersonInfo getCompere() {
        return getObject("compere", PersonInfo.class);
    }

    public void setCompere(PersonInfo value) {
        put("compere", value);
    }

    public void setApplyUnit(AdminOrgUnitInfo value) {
        put("applyUnit", value);
    }

    public MRApplyMRAttendantCollection getMRAttendant() {
        if (!(get("MRAttendant") instanceof MRApplyMRAttendantCollection)) {
            put("MRAttendant", new MRApplyMRAttendantCollection());
        }
        return (MRApplyMRAttendantCollection) get("MRAttendant");
    }

    public MRApplyMRAgendaCollection getMRAgenda() {
        if (!(get("MRAgenda") instanceof MRApplyMRAgendaCollection)) {
            put("MRAgenda", new MRApplyMRAgendaCollection());
        }
        return (MRApplyMRAgendaCollection) get("MRAgenda");
    }
}
