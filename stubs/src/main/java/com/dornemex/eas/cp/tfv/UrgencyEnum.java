// Stand-in for the host class com.dornemex.eas.cp.tfv.UrgencyEnum.
package com.dornemex.eas.cp.tfv;

/** Urgency of a circulated document (FUrgency); the value is stored. */
public enum UrgencyEnum {
    NORMAL("normal", "normal"),
    URGENT("urgent", "urgent"),
    VERY_URGENT("veryUrgent", "very urgent");

    private final String value;
    private final String alias;

    UrgencyEnum(String value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public String getValue() {
        return value;
    }

    public String getAlias() {
        return alias;
    }

    /** The constant of this value, or null. */
    public static UrgencyEnum getEnum(String value) {
        for (UrgencyEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
