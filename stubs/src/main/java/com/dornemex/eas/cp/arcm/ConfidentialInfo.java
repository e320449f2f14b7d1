// Stand-in for the host class com.dornemex.eas.cp.arcm.ConfidentialInfo (row of T_ARCM_Confidential).
package com.dornemex.eas.cp.arcm;

public class ConfidentialInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("ARCF");
    }

    public com.dornemex.eas.basedata.org.AdminOrgUnitInfo getOrgUnit() {
        return getObject("orgUnit", com.dornemex.eas.basedata.org.AdminOrgUnitInfo.class);
    }

    public void setOrgUnit(com.dornemex.eas.basedata.org.AdminOrgUnitInfo value) {
        put("orgUnit", value);
    }

    public String getConNames() {
        return getString("conNames");
    }

    public void setConNames(String value) {
        put("conNames", value);
    }

    public String getOrgUnitNum() {
        return getString("orgUnitNum");
    }

    public void setOrgUnitNum(String value) {
        put("orgUnitNum", value);
    }

    public ArcmUnitTypeEnum getUnitType() {
        return get("unitType") == null ? null : ArcmUnitTypeEnum.getEnum(getInt("unitType"));
    }

    public void setUnitType(ArcmUnitTypeEnum value) {
        put("unitType", value == null ? null : value.getValue());
    }

    /** The confidential persons of the unit. */
    public ConfidentialEntryCollection getEntry() {
        if (get("entry") == null) {
            put("entry", new ConfidentialEntryCollection());
        }
        return (ConfidentialEntryCollection) get("entry");
    }
}
