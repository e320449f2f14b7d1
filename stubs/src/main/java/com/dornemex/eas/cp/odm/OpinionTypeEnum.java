// Stand-in for the host class com.dornemex.eas.cp.odm.OpinionTypeEnum.
package com.dornemex.eas.cp.odm;

/** Who made a common opinion; the value is stored. */
public enum OpinionTypeEnum {
    SYSTEM(0, "System"),
    USER_DEFINE(1, "User defined");

    private final int value;
    private final String alias;

    OpinionTypeEnum(int value, String alias) {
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
    public static OpinionTypeEnum getEnum(String name) {
        for (OpinionTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static OpinionTypeEnum getEnum(int value) {
        for (OpinionTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
