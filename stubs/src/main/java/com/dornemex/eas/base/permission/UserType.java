// Stand-in for the host class com.dornemex.eas.base.permission.UserType.
package com.dornemex.eas.base.permission;

/** Kind of a host user, stored in T_PM_User.FType: 0 a person's user, 1 a system user. */
public enum UserType {
    PERSON, SYSTEM;

    public static UserType getEnum(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }
}
