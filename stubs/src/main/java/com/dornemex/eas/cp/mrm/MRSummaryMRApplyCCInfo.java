// Stand-in for the host class com.dornemex.eas.cp.mrm.MRSummaryMRApplyCCInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** A person a meeting summary is copied to (T_MRM_MRSummaryMRApplyCC). */
public class MRSummaryMRApplyCCInfo extends com.dornemex.stub.HostInfo {
    public PersonInfo getCc() {
        return getObject("cc", PersonInfo.class);
    }

    public void setCc(PersonInfo value) {
        put("cc", value);
    }

    public void setParent(MRSummaryInfo value) {
        put("parent", value);
    }
}
