// Stand-in for the host class com.dornemex.eas.base.permission.FieldAccessInfo.
package com.dornemex.eas.base.permission;

/** A field's access for a user in an org (row of T_PM_FieldPermission). */
public class FieldAccessInfo extends com.dornemex.stub.HostInfo {
    public String getFieldName() {
        return getString("fieldName");
    }

    public boolean isViewable() {
        return getBoolean("isViewable");
    }
}
