// Stand-in for the host class com.dornemex.eas.cp.eip.cm.PicShowTypeEnum.
package com.dornemex.eas.cp.eip.cm;

/** How a picture column shows its pictures. */
public enum PicShowTypeEnum {
    UP_DOWN_TITLE(10, "UP_DOWN_TITLE"),
    UP_DOWN_NO_TITLE(20, "UP_DOWN_NO_TITLE"),
    LEFT_RIGHT(30, "LEFT_RIGHT"),
    WHOLE(40, "WHOLE"),
    WHOLE_1(50, "WHOLE_1");

    private final int value;
    private final String alias;

    PicShowTypeEnum(int value, String alias) {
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
    public static PicShowTypeEnum getEnum(String name) {
        for (PicShowTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static PicShowTypeEnum getEnum(int value) {
        for (PicShowTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
