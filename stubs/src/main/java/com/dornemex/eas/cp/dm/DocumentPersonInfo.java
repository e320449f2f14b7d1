// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentPersonInfo (row of T_DM_DocumentPerson).
package com.dornemex.eas.cp.dm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** A person's permission codes on a document. */
public class DocumentPersonInfo extends com.dornemex.stub.HostInfo {
    public PersonInfo getPerson() {
        return getObject("person", PersonInfo.class);
    }

    public void setPerson(PersonInfo person) {
        put("person", person);
    }

    public String getPermList() {
        return getString("permList");
    }

    public void setPermList(String permList) {
        put("permList", permList);
    }
}
