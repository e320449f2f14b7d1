// Stand-in for the host class com.dornemex.eas.base.multiapprove.ApproveResult.
package com.dornemex.eas.base.multiapprove;

/** An approver's decision, stored by its value. */
public enum ApproveResult {
    PASS("1"), NOT_PASS("0");

    private final String value;

    ApproveResult(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ApproveResult getEnum(String value) {
        for (ApproveResult r : values()) {
            if (r.value.equals(value)) {
                return r;
            }
        }
        return null;
    }
}
