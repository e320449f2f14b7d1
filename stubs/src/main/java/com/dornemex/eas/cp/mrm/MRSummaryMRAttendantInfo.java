// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryMRAttendantInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** An attendant of a meeting summary (T_MRM_MRSummaryMRAttendant). */
public class MRSummaryMRAttendantInfo extends com.dornemex.stub.HostInfo {
    public PersonInfo getAttendant() {
        return getObject("attendant", PersonInfo.class);
    }

    public void setAttendant(PersonInfo value) {
        put("attendant", value);
    }

    public void setParent(MRSummaryInfo value) {
        put("parent", value);
    }
}
