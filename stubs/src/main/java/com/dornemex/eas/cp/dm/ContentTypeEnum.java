// Stand-in for the host class com.dornemex.eas.cp.dm.ContentTypeEnum.
package com.dornemex.eas.cp.dm;

/** Body type of a template or document; the value is stored (FType, FContentType). */
public enum ContentTypeEnum {
    HTML(1, "Hypertext"),
    WORD(2, "Word document"),
    EXCEL(3, "Excel workbook"),
    PDF(4, "PDF document");

    private final int value;
    private final String alias;

    ContentTypeEnum(int value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name();
    }

    public String getAlias() {
        return alias;
    }

    /** The constant of this value, or null. */
    public static ContentTypeEnum getEnum(int value) {
        for (ContentTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
