// Stand-in for the host class com.dornemex.eas.cp.tfv.SendMsgEnum.
package com.dornemex.eas.cp.tfv;

/** Whether circulating a document sends a to-read message; the value is stored. */
public enum SendMsgEnum {
    SEND("send"),
    UNSEND("unsend");

    private final String value;

    SendMsgEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant of this value, or null. */
    public static SendMsgEnum getEnum(String value) {
        for (SendMsgEnum e : values()) {
            if (e.value.equals(value)) {
                return e;
            }
        }
        return null;
    }
}
