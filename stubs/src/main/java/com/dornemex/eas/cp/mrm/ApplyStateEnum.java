// Stand-in for the host class com.dornemex.eas.cp.mrm.ApplyStateEnum.
package com.dornemex.eas.cp.mrm;

/** State of a meeting application (T_MRM_MRApply.FState). */
public final class ApplyStateEnum extends com.dornemex.stub.HostIntEnum {
    public static final ApplyStateEnum SAVE = new ApplyStateEnum("SAVE", 0, "保存");
    public static final ApplyStateEnum END = new ApplyStateEnum("END", 1, "审批通过");
    public static final ApplyStateEnum DISUSE = new ApplyStateEnum("DISUSE", 2, "废弃");
    public static final ApplyStateEnum CANCEL = new ApplyStateEnum("CANCEL", 3, "已取消");
    public static final ApplyStateEnum AUD = new ApplyStateEnum("AUD", 4, "审批中");

    private ApplyStateEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static ApplyStateEnum getEnum(int value) {
        return find(ApplyStateEnum.class, value);
    }

    public static ApplyStateEnum getEnum(String name) {
        return find(ApplyStateEnum.class, name);
    }

    public static java.util.Map<String, ApplyStateEnum> getEnumMap() {
        return map(ApplyStateEnum.class);
    }
}
