// Stand-in for the host class com.dornemex.eas.cp.arcm.ConfidentialEntryInfo (row of T_ARCM_ConfidentialEntry).
package com.dornemex.eas.cp.arcm;

public class ConfidentialEntryInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.eas.basedata.person.PersonInfo getPerson() {
        return getObject("person", com.dornemex.eas.basedata.person.PersonInfo.class);
    }

    public void setPerson(com.dornemex.eas.basedata.person.PersonInfo value) {
        put("person", value);
    }
}
