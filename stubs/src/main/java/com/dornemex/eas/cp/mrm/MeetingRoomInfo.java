// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** A meeting room, a row of T_MRM_MeetingRoom; the control units it is shared with are its entries. */
public class MeetingRoomInfo extends com.dornemex.eas.framework.CoreBaseInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("MRRM");
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String value) {
        put("address", value);
    }

    public String getDescription() {
        return getString("description");
    }

    public void setDescription(String value) {
        put("description", value);
    }

    public String getEquipment() {
        return getString("equipment");
    }

    public void setEquipment(String value) {
        put("equipment", value);
    }

    public String getApplyProcess() {
        return getString("applyProcess");
    }

    public void setApplyProcess(String value) {
        put("applyProcess", value);
    }

    public String getShareCUNameList() {
        return getString("shareCUNameList");
    }

    public void setShareCUNameList(String value) {
        put("shareCUNameList", value);
    }

    public EnableStateEnum getEnableState() {
        return get("enableState") == null ? null : EnableStateEnum.getEnum(getInt("enableState"));
    }

    public void setEnableState(EnableStateEnum value) {
        put("enableState", value == null ? null : value.getValue());
    }

    public PersonInfo getContact() {
        return getObject("contact", PersonInfo.class);
    }

    public void setContact(PersonInfo value) {
        put("contact", value);
    }

    public MeetingRoomShareCUCollection getShareCU() {
        if (!(get("shareCU") instanceof MeetingRoomShareCUCollection)) {
            put("shareCU", new MeetingRoomShareCUCollection());
        }
        return (MeetingRoomShareCUCollection) get("shareCU");
    }

    public int getSeatCount() {
        return getInt("seatCount");
    }

    public void setSeatCount(int value) {
        put("seatCount", value);
    }
}
