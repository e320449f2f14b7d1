// Stand-in for the host class com.dornemex.eas.cp.tfv.SendUrgentMsgEnum.
package com.dornemex.eas.cp.tfv;

/** Whether circulating an urgent document sends a text message; the value is stored. */
public enum SendUrgentMsgEnum {
    SEND("send"),
    UNSEND("unsend");

    private final String value;

    SendUrgentMsgEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant of this value, or null. */
    public static SendUrgentMsgEnum getEnum(String value) {
        for (SendUrgentMsgEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
