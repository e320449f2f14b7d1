// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ScrollTypeEnum.
package com.dornemex.eas.cp.eip.cm;

/** How a column portlet scrolls. */
public enum ScrollTypeEnum {
    STATIC(0, "STATIC"),
    UP(1, "UP"),
    LEFT(2, "LEFT");

    private final int value;
    private final String alias;

    ScrollTypeEnum(int value, String alias) {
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
    public static ScrollTypeEnum getEnum(String name) {
        for (ScrollTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ScrollTypeEnum getEnum(int value) {
        for (ScrollTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
