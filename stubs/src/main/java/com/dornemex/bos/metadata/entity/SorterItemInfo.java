// Stand-in for the host class com.dornemex.bos.metadata.entity.SorterItemInfo.
package com.dornemex.bos.metadata.entity;

import com.dornemex.bos.metadata.data.SortType;
import java.io.Serializable;

public class SorterItemInfo implements Serializable {
    private String propertyName;
    private SortType sortType = SortType.ASCEND;

    public SorterItemInfo() {
    }

    public SorterItemInfo(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
    public SortType getSortType() { return sortType; }
    public void setSortType(SortType sortType) { this.sortType = sortType; }
}
