// Stand-in for the host class com.dornemex.eas.cp.mrm.SummaryStateEnum.
package com.dornemex.eas.cp.mrm;

/** State of a meeting summary (T_MRM_MRSummary.FState). */
public final class SummaryStateEnum extends com.dornemex.stub.HostIntEnum {
    public static final SummaryStateEnum SAVE = new SummaryStateEnum("SAVE", 0, "保存");
    public static final SummaryStateEnum AUD = new SummaryStateEnum("AUD", 1, "审批中");
    public static final SummaryStateEnum END = new SummaryStateEnum("END", 2, "审批通过");

    private SummaryStateEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static SummaryStateEnum getEnum(int value) {
        return find(SummaryStateEnum.class, value);
    }

    public static SummaryStateEnum getEnum(String name) {
        return find(SummaryStateEnum.class, name);
    }
}
