// Stand-in for the host class com.dornemex.eas.cp.stamp.PersonalSealInfo (row of T_STA_PersonalSeal).
package com.dornemex.eas.cp.stamp;

public class PersonalSealInfo extends com.dornemex.stub.HostInfo {
    public String getFileName() {
        return getString("fileName");
    }

    public void setFileName(String value) {
        put("fileName", value);
    }

    public SealStatus getStatus() {
        return get("status") == null ? null : SealStatus.getEnum(getInt("status"));
    }

    public void setStatus(SealStatus value) {
        put("status", value == null ? null : value.getValue());
    }

    public String getPassword() {
        return getString("password");
    }

    public void setPassword(String value) {
        put("password", value);
    }

    public EnableCAEnum getIsEnableCA() {
        return get("isEnableCA") == null ? null : EnableCAEnum.getEnum(getInt("isEnableCA"));
    }

    public void setIsEnableCA(EnableCAEnum value) {
        put("isEnableCA", value == null ? null : value.getValue());
    }

    public StoreType getStoreType() {
        return get("storeType") == null ? null : StoreType.getEnum(getInt("storeType"));
    }

    public void setStoreType(StoreType value) {
        put("storeType", value == null ? null : value.getValue());
    }

    public String getEKeySN() {
        return getString("EKeySN");
    }

    public void setEKeySN(String value) {
        put("EKeySN", value);
    }

    public String getEKeySealIndex() {
        return getString("EKeySealIndex");
    }

    public void setEKeySealIndex(String value) {
        put("EKeySealIndex", value);
    }

    public com.dornemex.eas.basedata.person.PersonInfo getOwner() {
        return getObject("owner", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setOwner(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("owner", value);
    }

    public com.dornemex.eas.base.permission.UserInfo getCreator() {
        return getObject("creator", com.dornemex.eas.base.permission.UserInfo.class);
    }

    public void setCreator(com.dornemex.eas.base.permission.UserInfo value) {
        put("creator", value);
    }
}
