// Stand-in for the host class com.dornemex.eas.cp.odm.IsEnabledEnum.
package com.dornemex.eas.cp.odm;

/** Whether an ODM setting is in use; the value is stored (0 is in use, as the file-word list reads it). */
public enum IsEnabledEnum {
    ENABLED(0, "Enabled"),
    DISABLED(1, "Disabled");

    private final int value;
    private final String alias;

    IsEnabledEnum(int value, String alias) {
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
    public static IsEnabledEnum getEnum(String name) {
        for (IsEnabledEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static IsEnabledEnum getEnum(int value) {
        for (IsEnabledEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
