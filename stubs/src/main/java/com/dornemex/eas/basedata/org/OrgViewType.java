// Stand-in for the host class com.dornemex.eas.basedata.org.OrgViewType.
package com.dornemex.eas.basedata.org;

/** The org-type views, one per OrgType with the same value. */
public enum OrgViewType {
    COMPANY(1), ADMIN(10), UNIONDEBT(15);

    private final int value;

    OrgViewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static OrgViewType getEnum(int value) {
        for (OrgViewType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public static OrgViewType getInstance(String name, int value, Object unused1, Object unused2) {
        return getEnum(value);
    }
}
