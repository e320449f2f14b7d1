// Stand-in for the host class com.dornemex.bos.workflow.AssignmentInfo.
package com.dornemex.bos.workflow;

/** A workflow assignment as the engine hands it out (a row of T_WFR_Assign). */
public class AssignmentInfo extends com.dornemex.stub.HostInfo {
    /** The UI function that handles the assignment (e.g. MultiApproveUIFunction); null for a plain step. */
    public String getBizFunction() {
        return getString("bizFunction");
    }
}
