// Stand-in for the host class com.dornemex.bos.metadata.entity.SelectorItemInfo.
package com.dornemex.bos.metadata.entity;

public class SelectorItemInfo implements java.io.Serializable {
    private final String propertyName;

    public SelectorItemInfo(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() { return propertyName; }
}
