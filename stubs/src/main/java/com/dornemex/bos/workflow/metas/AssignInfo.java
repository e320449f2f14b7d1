// Stand-in for the host class com.dornemex.bos.workflow.metas.AssignInfo.
package com.dornemex.bos.workflow.metas;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.stub.HostInfo;

/** A workflow assignment (task of one person at one step), a row of T_WFR_Assign; state 1 open, 4 done. */
public class AssignInfo extends HostInfo {
    public BOSUuid getAssignID() {
        return getBOSUuid("assignID");
    }

    public String getActdefName() {
        return getString("actdefName");
    }

    public BOSUuid getPersonUserID() {
        return getBOSUuid("personUserID");
    }

    public String getPersonUserName() {
        return getString("personUserName");
    }
}
