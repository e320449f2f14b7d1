// Stand-in for the host class com.dornemex.eas.cp.mrm.MeetingRoomStateEnum.
package com.dornemex.eas.cp.mrm;

/** How a meeting room stands at a time on the booking calendar. */
public final class MeetingRoomStateEnum extends com.dornemex.stub.HostIntEnum {
    public static final MeetingRoomStateEnum FREE = new MeetingRoomStateEnum("FREE", 0, "空闲");
    public static final MeetingRoomStateEnum BOOKED = new MeetingRoomStateEnum("BOOKED", 1, "已预订");
    public static final MeetingRoomStateEnum AUDITING = new MeetingRoomStateEnum("AUDITING", 2, "审批中");

    private MeetingRoomStateEnum(String name, int value, String alias) {
        super(name, value, alias);
    }

    public static MeetingRoomStateEnum getEnum(int value) {
        return find(MeetingRoomStateEnum.class, value);
    }

    public static MeetingRoomStateEnum getEnum(String name) {
        return find(MeetingRoomStateEnum.class, name);
    }

    public static java.util.Map<String, MeetingRoomStateEnum> getEnumMap() {
        return map(MeetingRoomStateEnum.class);
    }
}
