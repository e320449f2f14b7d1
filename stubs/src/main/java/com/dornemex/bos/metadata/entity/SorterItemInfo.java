// Stand-in for the host class com.dornemex.bos.metadata.entity.SorterItemInfo.
package com.dornemex.bos.metadata.entity;

import com.dornemex.bos.metadata.data.SortType;
import java.io.Serializable;

public class SorterItemInfo implements Serializable {
    private String propertyName;
    private SortType sortType = SortType.ASCEND;
    private com.dornemex.bos.metadata.data.NLSSortType nlsSortType;

    public SorterItemInfo() {
    }

    public SorterItemInfo(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
    public SortType getSortType() { return sortType; }
    public void setSortType(SortType sortType) { this.sortType = sortType; }
    /** How texts are ordered; kept, the stand-in orders by the database's collation. */
    public void setNLSSortType(com.dornemex.bos.metadata.data.NLSSortType type) { this.nlsSortType = type; }
}
