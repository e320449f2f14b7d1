// Stand-in for the host class com.dornemex.bos.dao.IObjectPK.
package com.dornemex.bos.dao;

import java.io.Serializable;

public interface IObjectPK extends Serializable {
    String toString();
}
