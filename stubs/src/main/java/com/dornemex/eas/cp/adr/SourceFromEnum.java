// Stand-in for the host class com.dornemex.eas.cp.adr.SourceFromEnum.
package com.dornemex.eas.cp.adr;

/** Where a contact comes from: the public address book (0) or the user's own entry (1), T_ADR_Contact.FSourceFrom. */
public enum SourceFromEnum {
    PUBLIC_ADDRESS(0), PERSONAL_ADDRESS(1);

    private final int value;

    SourceFromEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
