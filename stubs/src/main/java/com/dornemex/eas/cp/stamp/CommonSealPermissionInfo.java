// Stand-in for the host class com.dornemex.eas.cp.stamp.CommonSealPermissionInfo (row of T_STA_CommonSealPermission).
package com.dornemex.eas.cp.stamp;

public class CommonSealPermissionInfo extends com.dornemex.stub.HostInfo {
    public CommonSealInfo getSealName() {
        return getObject("sealName", CommonSealInfo.class);
    }

    public void setSealName(CommonSealInfo value) {
        put("sealName", value);
    }

    public java.util.Date getStartDate() {
        return getTimestamp("startDate");
    }

    public void setStartDate(java.util.Date value) {
        put("startDate", value);
    }

    public java.util.Date getEndDate() {
        return getTimestamp("endDate");
    }

    public void setEndDate(java.util.Date value) {
        put("endDate", value);
    }

    public com.dornemex.eas.basedata.person.PersonInfo getUser() {
        return getObject("user", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setUser(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("user", value);
    }

    public com.dornemex.eas.basedata.person.PersonInfo getSettingPerson() {
        return getObject("settingPerson", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setSettingPerson(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("settingPerson", value);
    }
}
