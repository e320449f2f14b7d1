// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ContentTypeEnum.
package com.dornemex.eas.cp.eip.cm;

/** How a content body is edited. */
public enum ContentTypeEnum {
    HTML(1, "HTML"),
    WORD(2, "Word");

    private final int value;
    private final String alias;

    ContentTypeEnum(int value, String alias) {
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
    public static ContentTypeEnum getEnum(String name) {
        for (ContentTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ContentTypeEnum getEnum(int value) {
        for (ContentTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
