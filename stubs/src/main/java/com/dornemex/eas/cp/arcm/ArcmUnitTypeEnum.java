// Stand-in for the host class com.dornemex.eas.cp.arcm.ArcmUnitTypeEnum.
package com.dornemex.eas.cp.arcm;

/** Whether a confidential unit is inside or outside the company; the value is stored, the alias is the text. */
public enum ArcmUnitTypeEnum {
    Inside(0, "内部单位"),
    Outside(1, "外部单位");

    private final int value;
    private final String alias;

    ArcmUnitTypeEnum(int value, String alias) {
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

    public String toString() {
        return alias;
    }

    /** The constant of this name, or null. */
    public static ArcmUnitTypeEnum getEnum(String name) {
        for (ArcmUnitTypeEnum e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** The constant of this value, or null. */
    public static ArcmUnitTypeEnum getEnum(int value) {
        for (ArcmUnitTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return null;
    }
}
