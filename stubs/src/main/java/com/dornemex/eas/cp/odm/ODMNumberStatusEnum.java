// Stand-in for the host class com.dornemex.eas.cp.odm.ODMNumberStatusEnum.
package com.dornemex.eas.cp.odm;

/** Whether a reserved number is used; the value ("0", "2") is stored. */
public enum ODMNumberStatusEnum {
    NoUsed("0", "Not used"),
    Used("2", "Used");

    private final String value;
    private final String alias;

    ODMNumberStatusEnum(String value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name();
    }

    public String getAlias() {
        return alias;
    }

    public String toString() {
        return alias;
    }

    /** The constant of this value, or null. */
    public static ODMNumberStatusEnum getEnum(String value) {
        for (ODMNumberStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
