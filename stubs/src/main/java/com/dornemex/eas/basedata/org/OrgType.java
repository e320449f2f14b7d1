// Stand-in for the host class com.dornemex.eas.basedata.org.OrgType.
package com.dornemex.eas.basedata.org;

/** The stand-in's org types, valued like OrgViewType. */
public enum OrgType {
    Company(1), Admin(10), UnionDebt(15), ControlUnit(0);

    private final int value;

    OrgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
