// Stand-in for the host class com.dornemex.eas.cp.eip.cm.SourceEnum.
package com.dornemex.eas.cp.eip.cm;

/** Where a content came from. */
public enum SourceEnum {
    ADDNEW(1, "New"),
    CONTRIBTE(2, "Contribution");

    private final int value;
    private final String alias;

    SourceEnum(int value, String alias) {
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
    public static SourceEnum getEnum(String name) {
        for (SourceEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static SourceEnum getEnum(int value) {
        for (SourceEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
