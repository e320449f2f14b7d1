// Stand-in for the host class com.dornemex.eas.cp.odm.ReservedNoStateEnum.
package com.dornemex.eas.cp.odm;

/** Whether numbers of a reserved-number rule are used; the value is stored. */
public enum ReservedNoStateEnum {
    noUsed(0, "Not used"),
    used(2, "Used");

    private final int value;
    private final String alias;

    ReservedNoStateEnum(int value, String alias) {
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
    public static ReservedNoStateEnum getEnum(String name) {
        for (ReservedNoStateEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ReservedNoStateEnum getEnum(int value) {
        for (ReservedNoStateEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
