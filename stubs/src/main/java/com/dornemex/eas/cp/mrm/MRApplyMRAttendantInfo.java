// Stand-in for the host class com.dornemex.eas.cp.mrm.MRApplyMRAttendantInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** An attendant of a meeting application (T_MRM_MRApplyMRAttendant). */
public class MRApplyMRAttendantInfo extends com.dornemex.stub.HostInfo {
    public PersonInfo getAttendant() {
        return getObject("attendant", PersonInfo.class);
    }

    public void setAttendant(PersonInfo value) {
        put("attendant", value);
    }

    public void setParent(MRApplyInfo value) {
        put("parent", value);
    }
}
