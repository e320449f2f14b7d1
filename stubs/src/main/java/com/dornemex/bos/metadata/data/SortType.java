// Stand-in for the host class com.dornemex.bos.metadata.data.SortType.
package com.dornemex.bos.metadata.data;

/** A sort direction; its name is the SQL keyword ("ASC", "DESC"), which callers also append to SQL text. */
public enum SortType {
    ASCEND("ASC"), DESCEND("DESC");

    private final String name;

    SortType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The direction of this name ("asc", "DESC") or constant name ("DESCEND"). */
    public static SortType getEnum(String name) {
        for (SortType t : values()) {
            if (t.name.equalsIgnoreCase(name) || t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }
}
