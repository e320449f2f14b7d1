// Stand-in for the host class com.dornemex.eas.base.permission.FieldPermission.
package com.dornemex.eas.base.permission;

/** The field accesses of a user on a query in an org. */
public class FieldPermission extends java.util.ArrayList<FieldAccessInfo> {
    /** Whether field permission is switched on for the field (FIsEnabled of its row). */
    public boolean isEnableFieldPermission(String fieldName) {
        for (FieldAccessInfo info : this) {
            if (fieldName.equals(info.getFieldName()) && info.getBoolean("isEnabled")) {
                return true;
            }
        }
        return false;
    }
}
