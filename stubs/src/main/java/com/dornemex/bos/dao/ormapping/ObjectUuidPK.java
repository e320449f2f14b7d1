// Stand-in for the host class com.dornemex.bos.dao.ormapping.ObjectUuidPK.
package com.dornemex.bos.dao.ormapping;

import com.dornemex.bos.dao.IObjectPK;
import com.dornemex.bos.util.BOSUuid;

public class ObjectUuidPK implements IObjectPK {
    private final String id;

    public ObjectUuidPK(String id) {
        this.id = id;
    }

    public ObjectUuidPK(BOSUuid id) {
        this.id = String.valueOf(id);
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
