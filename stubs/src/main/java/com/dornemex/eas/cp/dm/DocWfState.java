// Stand-in for the host class com.dornemex.eas.cp.dm.DocWfState.
package com.dornemex.eas.cp.dm;

/** Workflow state of a document; the value is stored (FWFState). */
public enum DocWfState {
    SAVE(0, "Saved"),
    SUBMIT(1, "Submitted"),
    AUDITING(2, "Auditing"),
    PUBLISH(3, "Published");

    private final int value;
    private final String alias;

    DocWfState(int value, String alias) {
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

    /** The constant of this value, or null. */
    public static DocWfState getEnum(int value) {
        for (DocWfState e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
