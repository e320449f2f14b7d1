// Stand-in for the host class com.dornemex.bos.dao.IObjectCollection.
package com.dornemex.bos.dao;

public interface IObjectCollection extends java.io.Serializable {
    int size();

    IObjectValue getObject(int index);

    void addObject(IObjectValue value);
}
