// Stand-in for the host class com.dornemex.eas.base.reportmeta.ireport.SolutionInfo.
package com.dornemex.eas.base.reportmeta.ireport;

/** A saved solution of a report (row of T_RPTM_Solution); rptId is the report it runs. */
public class SolutionInfo extends com.dornemex.stub.HostInfo {
    public String getRptId() {
        return getString("rptId");
    }
}
