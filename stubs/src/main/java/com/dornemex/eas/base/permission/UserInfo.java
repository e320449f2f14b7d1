// Stand-in for the host class com.dornemex.eas.base.permission.UserInfo (row of T_PM_User).
package com.dornemex.eas.base.permission;

import com.dornemex.eas.basedata.person.PersonInfo;

public class UserInfo extends com.dornemex.eas.framework.CoreBaseInfo {
    /** The user's person, read in full from T_BD_Person. */
    public PersonInfo getPerson() {
        return getLoaded("person", PersonInfo.class, "T_BD_Person");
    }

    public UserType getType() {
        return UserType.getEnum(getInt("type"));
    }

    public String getEmail() {
        return getString("email");
    }

    public void setEmail(String value) {
        put("email", value);
    }

    public String getBackupEMail() {
        return getString("backupEMail");
    }

    public void setBackupEMail(String value) {
        put("backupEMail", value);
    }

    public String getNCell() {
        return getString("NCell");
    }

    public void setNCell(String value) {
        put("NCell", value);
    }

    public String getGlobalRoaming() {
        return getString("globalRoaming");
    }

    public void setGlobalRoaming(String value) {
        put("globalRoaming", value);
    }

    public String getOfficePhone() {
        return getString("officePhone");
    }

    public void setOfficePhone(String value) {
        put("officePhone", value);
    }

    public String getHomePhone() {
        return getString("homePhone");
    }

    public void setHomePhone(String value) {
        put("homePhone", value);
    }

    public String getCell() {
        return getString("cell");
    }

    public String getUid() {
        return getString("uid");
    }

    public void setCell(String cell) {
        put("cell", cell);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public com.dornemex.eas.basedata.org.AdminOrgUnitInfo getDefOrgUnit() {
        return getObject("defOrgUnit", com.dornemex.eas.basedata.org.AdminOrgUnitInfo.class);
    }

    /** The user's password policy, read from T_PM_Security; null when none is set. */
    public SecurityInfo getSecurity() {
        return SecurityInfo.read(getString("securityID"));
    }

    /** The control unit of the user's default org unit. */
    public com.dornemex.eas.basedata.org.CtrlUnitInfo getCU() {
        com.dornemex.eas.basedata.org.AdminOrgUnitInfo org = getDefOrgUnit();
        try {
            org = org == null ? null : new com.dornemex.stub.HostTable("T_ORG_Admin").get(com.dornemex.eas.basedata.org.AdminOrgUnitInfo.class, org.getId().toString());
        } catch (com.dornemex.bos.BOSException e) {
            throw new IllegalStateException(e);
        }
        return org == null ? null : org.getObject("controlUnit", com.dornemex.eas.basedata.org.CtrlUnitInfo.class);
    }
}
