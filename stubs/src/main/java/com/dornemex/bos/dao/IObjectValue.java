// Stand-in for the host class com.dornemex.bos.dao.IObjectValue.
package com.dornemex.bos.dao;

import java.io.Serializable;

public interface IObjectValue extends Serializable {
    Object get(String key);

    void put(String key, Object value);

    String getExtendedProperty(String key);

    String getPKField();
}
