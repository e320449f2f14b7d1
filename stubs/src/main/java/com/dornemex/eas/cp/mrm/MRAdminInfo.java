// Stand-in for the host class com.dornemex.eas.cp.mrm.MRAdminInfo.
package com.dornemex.eas.cp.mrm;

import com.dornemex.eas.basedata.person.PersonInfo;

/** A meeting room administrator of a control unit, a row of T_MRM_MRAdmin. */
public class MRAdminInfo extends com.dornemex.eas.framework.CoreBaseInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("MRAD");
    }

    public void setMrApplyAdmin(PersonInfo value) {
        put("mrApplyAdmin", value);
    }
}
