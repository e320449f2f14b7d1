// Stand-in for the host class com.dornemex.bos.metadata.data.NLSSortType.
package com.dornemex.bos.metadata.data;

/** How texts are ordered: by their Unicode value or by the pinyin of the characters; the value is its name. */
public enum NLSSortType {
    UNICODE("unicode"),
    PINYIN("pinyin");

    private final String name;

    NLSSortType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The constant of this name ("pinyin") or constant name ("PINYIN"), or null. */
    public static NLSSortType getEnum(String name) {
        for (NLSSortType t : values()) {
            if (t.name.equalsIgnoreCase(name) || t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }
}
