// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardStyleEnum.
package com.dornemex.eas.base.common;

/** A process card's display style, by name. */
public class ProcessCardStyleEnum {
    private final String name;

    public ProcessCardStyleEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
