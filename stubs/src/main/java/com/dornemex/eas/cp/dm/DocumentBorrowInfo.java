// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentBorrowInfo (row of T_DM_DocumentBorrow).
package com.dornemex.eas.cp.dm;

public class DocumentBorrowInfo extends com.dornemex.stub.HostInfo {
    public com.dornemex.bos.util.BOSObjectType getBOSType() {
        return new com.dornemex.bos.util.BOSObjectType("DMDB");
    }

    public java.sql.Timestamp getApplyDate() {
        return getTimestamp("applyDate");
    }

    public void setApplyDate(java.sql.Timestamp value) {
        put("applyDate", value);
    }

    public java.sql.Timestamp getApproveDate() {
        return getTimestamp("approveDate");
    }

    public void setApproveDate(java.sql.Timestamp value) {
        put("approveDate", value);
    }

    public String getBorrowTime() {
        return getString("borrowTime");
    }

    public void setBorrowTime(String value) {
        put("borrowTime", value);
    }

    public com.dornemex.bos.util.BOSUuid getRenewalId() {
        return getBOSUuid("renewalId");
    }

    public void setRenewalId(com.dornemex.bos.util.BOSUuid value) {
        put("renewalId", value);
    }

    public ApproveState getState() {
        return get("state") == null ? null : ApproveState.getEnum(getInt("state"));
    }

    public void setState(ApproveState value) {
        put("state", value == null ? null : value.getValue());
    }
}
