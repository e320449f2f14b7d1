// Stand-in for the host class com.dornemex.bos.metadata.data.SortType.
package com.dornemex.bos.metadata.data;

public enum SortType {
    ASCEND, DESCEND;

    public String getName() {
        return name();
    }

    public static SortType getEnum(String name) {
        return name == null ? null : valueOf(name);
    }
}
