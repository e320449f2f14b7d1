// Stand-in for the host class com.dornemex.eas.cp.stamp.EnableCAEnum.
package com.dornemex.eas.cp.stamp;

/** Whether stamping with a seal needs a CA certificate; the value is stored. */
public enum EnableCAEnum {
    disableCA(0, "CA off"),
    enableCA(1, "CA on");

    private final int value;
    private final String alias;

    EnableCAEnum(int value, String alias) {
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
    public static EnableCAEnum getEnum(String name) {
        for (EnableCAEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static EnableCAEnum getEnum(int value) {
        for (EnableCAEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
