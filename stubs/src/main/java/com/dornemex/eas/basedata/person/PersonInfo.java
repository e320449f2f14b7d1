// Stand-in for the host class com.dornemex.eas.basedata.person.PersonInfo.
package com.dornemex.eas.basedata.person;

public class PersonInfo extends com.dornemex.stub.HostInfo {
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

    public String getCell() {
        return getString("cell");
    }

    /** Set once setNCell was called on this object. */
    private boolean nCellSet;

    /** The host keeps one cell, the value NCell holds: an empty cell, once setNCell was called on the same object, leaves NCell's value. */
    public void setCell(String value) {
        if (value != null && value.length() > 0 || !nCellSet) {
            put("NCell", value);
            put("cell", value);
        }
    }

    public String getNCell() {
        return getString("NCell");
    }

    public void setNCell(String value) {
        setCell(value);
        nCellSet = true;
    }

    public String getBackupCell() {
        return getString("backupCell");
    }

    public void setBackupCell(String value) {
        put("backupCell", value);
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

    public Genders getGender() {
        return Genders.getEnum(getInt("gender"));
    }

    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("PERS");
    }

    public boolean isIsHideSensitive() {
        return getBoolean("isHideSensitive");
    }
}
