// Stand-in for the host class com.dornemex.eas.cp.dm.DocTemplateEnum.
package com.dornemex.eas.cp.dm;

/** State of a document template; the name is stored (FState of T_dm_doctemplate). */
public enum DocTemplateEnum {
    ENABLE,
    DISABLE;

    public String getName() {
        return name();
    }

    /** The constant of this name, or null. */
    public static DocTemplateEnum getEnum(String name) {
        for (DocTemplateEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }
}
