// Stand-in for the host class com.dornemex.bos.metadata.entity.FilterItemInfo.
package com.dornemex.bos.metadata.entity;

import com.dornemex.bos.metadata.query.util.CompareType;
import java.io.Serializable;

public class FilterItemInfo implements Serializable {
    private String propertyName;
    private Object compareValue;
    private CompareType compareType;
    private String oql;

    /** An item given as an OQL condition, e.g. "isSealUp = 0". */
    public FilterItemInfo(String oql) {
        this.oql = oql;
    }

    public FilterItemInfo(String propertyName, Object compareValue) {
        this(propertyName, compareValue, CompareType.EQUALS);
    }

    public FilterItemInfo(String propertyName, Object compareValue, CompareType compareType) {
        this.propertyName = propertyName;
        this.compareValue = compareValue;
        this.compareType = compareType;
    }

    public String getPropertyName() { return propertyName; }
    public void setPropertyName(String propertyName) { this.propertyName = propertyName; }
    public Object getCompareValue() { return compareValue; }
    public CompareType getCompareType() { return compareType; }
    public String getOql() { return oql; }
}
