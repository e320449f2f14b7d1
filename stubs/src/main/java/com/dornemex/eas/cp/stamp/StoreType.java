// Stand-in for the host class com.dornemex.eas.cp.stamp.StoreType.
package com.dornemex.eas.cp.stamp;

/** Where a seal file is kept; the value is stored. */
public enum StoreType {
    server(1, "Server"),
    USBKey(2, "USB key");

    private final int value;
    private final String alias;

    StoreType(int value, String alias) {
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
    public static StoreType getEnum(String name) {
        for (StoreType e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static StoreType getEnum(int value) {
        for (StoreType e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
