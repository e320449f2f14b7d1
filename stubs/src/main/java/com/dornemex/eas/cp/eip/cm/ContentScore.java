// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ContentScore.
package com.dornemex.eas.cp.eip.cm;

/** The score a comment gives a content; the value is stored. */
public enum ContentScore {
    BAD(1, "Bad"),
    NORMAL(2, "Normal"),
    GOOD(3, "Good");

    private final int value;
    private final String alias;

    ContentScore(int value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public int getValue() {
        return value;
    }

    public String getAlias() {
        return alias;
    }

    public static ContentScore getEnum(int value) {
        for (ContentScore e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
