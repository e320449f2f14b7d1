// Stand-in for the host class com.dornemex.bos.metadata.entity.SelectorItemCollection.
package com.dornemex.bos.metadata.entity;

public class SelectorItemCollection extends java.util.ArrayList<SelectorItemInfo> {
    public boolean add(String propertyName) {
        return add(new SelectorItemInfo(propertyName));
    }

    public void addObjectCollection(SelectorItemCollection items) {
        addAll(items);
    }
}
