// Stand-in for the host class com.dornemex.bos.dao.ormapping.ObjectStringPK.
package com.dornemex.bos.dao.ormapping;

import com.dornemex.bos.dao.IObjectPK;

public class ObjectStringPK implements IObjectPK {
    private final String id;

    public ObjectStringPK(String id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof IObjectPK && id.equals(o.toString());
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
