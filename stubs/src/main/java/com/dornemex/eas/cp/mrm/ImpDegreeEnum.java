// Stand-in for the host class com.dornemex.eas.cp.mrm.ImpDegreeEnum.
package com.dornemex.eas.cp.mrm;

/** Importance of a meeting (T_MRM_MRApply.FImpDegree). */
public final class ImpDegreeEnum extends com.dornemex.stub.HostIntEnum {
    public static final ImpDegreeEnum COMMON = new ImpDegreeEnum("COMMON", 0, "一般");
    public static final ImpDegreeEnum IMPORTANT = new ImpDegreeEnum("IMPORTANT", 1, "重要");
    public static final ImpDegreeEnum URGENT = new ImpDegreeEnum("URGENT", 2, "紧急");

    private ImpDegreeEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static ImpDegreeEnum getEnum(int value) {
        return find(ImpDegreeEnum.class, value);
    }

    public static ImpDegreeEnum getEnum(String name) {
        return find(ImpDegreeEnum.class, name);
    }

    public static java.util.List<ImpDegreeEnum> getEnumList() {
        return constants(ImpDegreeEnum.class);
    }
}
