// Stand-in for the host class com.dornemex.eas.cp.adr.ContactInfo.
package com.dornemex.eas.cp.adr;

/** A contact of a personal address book, a row of T_ADR_Contact (FUserId: the owner's person id). */
public class ContactInfo extends com.dornemex.stub.HostInfo {
    public void setSex(String value) {
        put("sex", value);
    }

    public void setCompany(String value) {
        put("company", value);
    }

    public void setPlace(String value) {
        put("place", value);
    }

    public void setMobliePhone(String value) {
        put("mobliePhone", value);
    }

    public void setOfficePhone(String value) {
        put("officePhone", value);
    }

    public void setFaxPhone(String value) {
        put("faxPhone", value);
    }

    public void setEmail(String value) {
        put("email", value);
    }

    public void setRemarks(String value) {
        put("remarks", value);
    }

    public String getUserId() {
        return getString("userId");
    }

    public void setUserId(String value) {
        put("userId", value);
    }

    public void setEntypUser(String value) {
        put("entypUser", value);
    }

    public void setSourceFrom(SourceFromEnum value) {
        put("sourceFrom", value == null ? null : value.getValue());
    }

    public void setFullNamePingYin(String value) {
        put("fullNamePingYin", value);
    }

    public void setSimpleNamePingYin(String value) {
        put("simpleNamePingYin", value);
    }

    public void setAdrType(AdrTypeInfo value) {
        put("adrType", value);
        put("adrTypeID", value == null ? null : value.getId().toString());
    }
}
