// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingSettingTypeEnum.
package com.dornemex.eas.cp.mrm;

/** Type of a meeting setting's value (T_MRM_MeetingSetting.FType). */
public final class MeetingSettingTypeEnum extends com.dornemex.stub.HostIntEnum {
    public static final MeetingSettingTypeEnum STRING = new MeetingSettingTypeEnum("STRING", 0, "字符串");

    private MeetingSettingTypeEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static MeetingSettingTypeEnum getEnum(int value) {
        return find(MeetingSettingTypeEnum.class, value);
    }

    public static MeetingSettingTypeEnum getEnum(String name) {
        return find(MeetingSettingTypeEnum.class, name);
    }
}
