// Stand-in for the host class com.dornemex.eas.base.common.app.ProcessStatusEnum.
package com.dornemex.eas.base.common.app;

/** Status of a process card; the value is what the portal stores ("1" = enabled). */
public enum ProcessStatusEnum {
    ENABLE("1"), DISABLE("0");

    private final String value;

    ProcessStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
