// Stand-in for the host class com.dornemex.bos.metadata.entity.SortType.
package com.dornemex.bos.metadata.entity;

/** The sort directions, under the entity package's name. */
public final class SortType {
    public static final com.dornemex.bos.metadata.data.SortType ASCEND = com.dornemex.bos.metadata.data.SortType.ASCEND;
    public static final com.dornemex.bos.metadata.data.SortType DESCEND = com.dornemex.bos.metadata.data.SortType.DESCEND;

    private SortType() {
    }
}
