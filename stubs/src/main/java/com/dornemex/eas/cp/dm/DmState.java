// Stand-in for the host class com.dornemex.eas.cp.dm.DmState.
package com.dornemex.eas.cp.dm;

/** State of a doc area, column or dimension; the value is stored (FState). */
public enum DmState {
    ENABLE(1, "Enabled"),
    DISABLE(0, "Disabled");

    private final int value;
    private final String alias;

    DmState(int value, String alias) {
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
    public static DmState getEnum(int value) {
        for (DmState e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
