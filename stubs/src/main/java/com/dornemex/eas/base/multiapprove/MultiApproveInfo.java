// Stand-in for the host class com.dornemex.eas.base.multiapprove.MultiApproveInfo.
package com.dornemex.eas.base.multiapprove;

import com.dornemex.stub.HostInfo;
import java.sql.Timestamp;

/** One approval of a bill at an assignment, a row of T_BAS_MultiApprove. */
public class MultiApproveInfo extends HostInfo {
    public ApproveResult getIsPass() {
        return ApproveResult.getEnum(getString("isPass"));
    }

    public String getAssignment() {
        return getString("assignment");
    }

    public String getOpinion() {
        return getString("opinion");
    }

    public Timestamp getCreateTime() {
        return getTimestamp("createTime");
    }
}
