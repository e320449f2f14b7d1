// Stand-in for the host class com.dornemex.eas.cp.mrm.EnableStateEnum.
package com.dornemex.eas.cp.mrm;

/** Whether a meeting room or type may be chosen (FEnableState). */
public final class EnableStateEnum extends com.dornemex.stub.HostIntEnum {
    public static final EnableStateEnum ENABLE_STATE = new EnableStateEnum("ENABLE_STATE", 0, "启用");
    public static final EnableStateEnum DISABLE_STATE = new EnableStateEnum("DISABLE_STATE", 1, "禁用");

    private EnableStateEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static EnableStateEnum getEnum(int value) {
        return find(EnableStateEnum.class, value);
    }

    public static EnableStateEnum getEnum(String name) {
        return find(EnableStateEnum.class, name);
    }
}
