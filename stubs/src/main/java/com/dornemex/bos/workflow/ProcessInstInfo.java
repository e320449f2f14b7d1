// Stand-in for the host class com.dornemex.bos.workflow.ProcessInstInfo.
package com.dornemex.bos.workflow;

import com.dornemex.stub.HostInfo;
import java.sql.Timestamp;

/** A process instance, a row of T_WFR_ProcInst; state "open.running", "closed.completed" or "closed.aborted". */
public class ProcessInstInfo extends HostInfo {
    public String getProcInstId() {
        return getId().toString();
    }

    public String getState() {
        return getString("state");
    }

    public Timestamp getCreatedTime() {
        return getTimestamp("createdTime");
    }

    public String getParentActInstId() {
        return getString("parentActInstID");
    }
}
