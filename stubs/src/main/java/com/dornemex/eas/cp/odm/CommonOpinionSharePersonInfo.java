// Stand-in for the host class com.dornemex.eas.cp.odm.CommonOpinionSharePersonInfo (row of T_ODM_CommonOpinionSharePerson).
package com.dornemex.eas.cp.odm;

public class CommonOpinionSharePersonInfo extends com.dornemex.stub.HostInfo {
    public CommonOpinionInfo getParent() {
        return getObject("parent", CommonOpinionInfo.class);
    }

    public void setParent(CommonOpinionInfo value) {
        put("parent", value);
    }

    /** The person shared with (stored as FPersonID). */
    public com.dornemex.eas.basedata.person.PersonInfo getPersonID() {
        return getObject("person", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setPersonID(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("person", value);
    }
}
