// Stand-in for the host class com.dornemex.eas.cp.stamp.SealStatus.
package com.dornemex.eas.cp.stamp;

/** State of a seal; the value is stored. */
public enum SealStatus {
    normal(1, "Normal"),
    destroy(-1, "Destroyed");

    private final int value;
    private final String alias;

    SealStatus(int value, String alias) {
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
    public static SealStatus getEnum(String name) {
        for (SealStatus e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static SealStatus getEnum(int value) {
        for (SealStatus e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
