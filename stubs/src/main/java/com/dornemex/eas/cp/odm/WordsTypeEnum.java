// Stand-in for the host class com.dornemex.eas.cp.odm.WordsTypeEnum.
package com.dornemex.eas.cp.odm;

/** Kind of file words; the value is stored. */
public enum WordsTypeEnum {
    ISSUE(1, "Issued"),
    RECEIVE(2, "Received");

    private final int value;
    private final String alias;

    WordsTypeEnum(int value, String alias) {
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
    public static WordsTypeEnum getEnum(String name) {
        for (WordsTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static WordsTypeEnum getEnum(int value) {
        for (WordsTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
