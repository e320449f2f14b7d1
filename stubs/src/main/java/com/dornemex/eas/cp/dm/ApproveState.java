// Stand-in for the host class com.dornemex.eas.cp.dm.ApproveState.
package com.dornemex.eas.cp.dm;

/** Approval state of a borrowing; the value is stored. */
public enum ApproveState {
    INAPPROVE(0, "In approval"),
    APPROVE(1, "Approved");

    private final int value;
    private final String alias;

    ApproveState(int value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name();
    }

    public String getAlias() {
        return alias;
    }

    /** The constant of this name, or null. */
    public static ApproveState getEnum(String name) {
        for (ApproveState e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ApproveState getEnum(int value) {
        for (ApproveState e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
