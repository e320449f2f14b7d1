// Stand-in for the host class com.dornemex.eas.cp.eip.cm.ContentStatus.
package com.dornemex.eas.cp.eip.cm;

/** State of a content; the value is stored. */
public enum ContentStatus {
    DRAFT(0, "Draft"),
    POST(1, "Submitted"),
    PUBLISH(2, "Published"),
    EDIT(3, "Edited"),
    HIDDEN(4, "Hidden"),
    BLANKOUT(6, "Blanked out");

    private final int value;
    private final String alias;

    ContentStatus(int value, String alias) {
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
    public static ContentStatus getEnum(String name) {
        for (ContentStatus e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ContentStatus getEnum(int value) {
        for (ContentStatus e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
