// Stand-in for the host class com.dornemex.bos.metadata.entity.EntityObjectInfo (row of T_MD_EntityObject).
package com.dornemex.bos.metadata.entity;

public class EntityObjectInfo extends com.dornemex.stub.HostInfo {
    public String getPackage() {
        return getString("package");
    }

    /** An extended property of the entity, e.g. "webEditUI", kept in the column F&lt;key&gt;. */
    public String getExtendedProperty(String key) {
        return getString(key);
    }
}
