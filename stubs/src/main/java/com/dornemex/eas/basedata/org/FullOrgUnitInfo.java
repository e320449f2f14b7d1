// Stand-in for the host class com.dornemex.eas.basedata.org.FullOrgUnitInfo.
package com.dornemex.eas.basedata.org;

/** Any org unit, a row of T_ORG_BaseUnit. */
public class FullOrgUnitInfo extends OrgUnitInfo {
    public void setLongNumber(String longNumber) {
        put("longNumber", longNumber);
    }

    public String getCode() {
        return getString("code");
    }

    public void setCode(String code) {
        put("code", code);
    }

    public String getOrgTypeStr() {
        return getString("orgTypeStr");
    }

    public void setOrgTypeStr(String orgTypeStr) {
        put("orgTypeStr", orgTypeStr);
    }

    public boolean isIsCU() {
        return getBoolean("isCU");
    }
}
