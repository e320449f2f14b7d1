// Stand-in for the host class com.dornemex.eas.cp.odm.CommonOpinionInfo (row of T_ODM_CommonOpinion).
package com.dornemex.eas.cp.odm;

public class CommonOpinionInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("ODCO");
    }

    public String getOpinionText() {
        return getString("opinionText");
    }

    public void setOpinionText(String value) {
        put("opinionText", value);
    }

    public int getOrderBy() {
        return getInt("orderBy");
    }

    public void setOrderBy(int value) {
        put("orderBy", value);
    }

    public IsEnabledEnum getIsEnabled() {
        return get("isEnabled") == null ? null : IsEnabledEnum.getEnum(getInt("isEnabled"));
    }

    public void setIsEnabled(IsEnabledEnum value) {
        put("isEnabled", value == null ? null : value.getValue());
    }

    public OpinionTypeEnum getOpinionType() {
        return get("opinionType") == null ? null : OpinionTypeEnum.getEnum(getInt("opinionType"));
    }

    public void setOpinionType(OpinionTypeEnum value) {
        put("opinionType", value == null ? null : value.getValue());
    }

    public CommonOpinionSharePersonCollection getSharePerson() {
        if (get("sharePerson") == null) {
            put("sharePerson", new CommonOpinionSharePersonCollection());
        }
        return (CommonOpinionSharePersonCollection) get("sharePerson");
    }
}
