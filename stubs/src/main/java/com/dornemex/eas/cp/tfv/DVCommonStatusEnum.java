// Stand-in for the host class com.dornemex.eas.cp.tfv.DVCommonStatusEnum.
package com.dornemex.eas.cp.tfv;

/** Status of a circulated document and of each receiver's copy (FStatus), and a receiver's reading status (FViewStatus); the value is stored. */
public enum DVCommonStatusEnum {
    AVAILABILITY("availability"),
    DELETED("deleted"),
    DRAFT("draft"),
    VIEWED("viewed"),
    UNVIEW("unview");

    private final String value;

    DVCommonStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant of this value, or null. */
    public static DVCommonStatusEnum getEnum(String value) {
        for (DVCommonStatusEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
