// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ColumnTypeEnum.
package com.dornemex.eas.cp.eip.cm;

/** Kind of a column; the value is stored. */
public enum ColumnTypeEnum {
    COMMON(10, "Common"),
    LINK(20, "Link"),
    NEWS(30, "News"),
    NOTICE(40, "Notice"),
    ATTACHMENT(50, "Attachment"),
    PICTURE(60, "Picture"),
    PIC_NEWS(70, "Picture news"),
    PIC_GROUP(80, "Picture group");

    private final int value;
    private final String alias;

    ColumnTypeEnum(int value, String alias) {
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
    public static ColumnTypeEnum getEnum(String name) {
        for (ColumnTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ColumnTypeEnum getEnum(int value) {
        for (ColumnTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
