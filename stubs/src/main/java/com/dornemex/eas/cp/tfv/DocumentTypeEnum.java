// Stand-in for the host class com.dornemex.eas.cp.tfv.DocumentTypeEnum.
package com.dornemex.eas.cp.tfv;

/** Whether circulated documents may carry attachments; the value is stored. */
public enum DocumentTypeEnum {
    ALLOW("allow"),
    UNALLOW("unallow");

    private final String value;

    DocumentTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant of this value, or null. */
    public static DocumentTypeEnum getEnum(String value) {
        for (DocumentTypeEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
