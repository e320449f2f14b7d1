// Stand-in for the host class com.dornemex.eas.cp.base.FileTypeEnum.
package com.dornemex.eas.cp.base;

/** The office plug-in a control unit edits documents with; the value ("1", "2") is stored. */
public enum FileTypeEnum {
    MS_OFFICE("1", "MS Office"),
    KS_WPS("2", "WPS");

    private final String value;
    private final String alias;

    FileTypeEnum(String value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    public String getValue() {
        return value;
    }

    public String getAlias() {
        return alias;
    }
}
