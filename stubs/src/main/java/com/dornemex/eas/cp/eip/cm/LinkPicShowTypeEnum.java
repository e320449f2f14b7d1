// Stand-in for the host class com.dornemex.eas.cp.eip.cm.LinkPicShowTypeEnum.
package com.dornemex.eas.cp.eip.cm;

/** How a link column shows its links. */
public enum LinkPicShowTypeEnum {
    ONLYTEXT(10, "ONLYTEXT"),
    ONLYPIC(20, "ONLYPIC"),
    TEXTWITHPIC(30, "TEXTWITHPIC");

    private final int value;
    private final String alias;

    LinkPicShowTypeEnum(int value, String alias) {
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
    public static LinkPicShowTypeEnum getEnum(String name) {
        for (LinkPicShowTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static LinkPicShowTypeEnum getEnum(int value) {
        for (LinkPicShowTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
