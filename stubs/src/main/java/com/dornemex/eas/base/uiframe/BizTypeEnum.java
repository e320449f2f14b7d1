// Stand-in for the host class com.dornemex.eas.base.uiframe.BizTypeEnum.
package com.dornemex.eas.base.uiframe;

/** Kind of a main menu item, stored as its value in T_PM_MainMenuItem.FMenuType (5: a web menu). */
public enum BizTypeEnum {
    webmenu(5);

    private final int value;

    BizTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
