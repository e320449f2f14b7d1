// Stand-in for the host class com.dornemex.eas.cp.tfv.SetParameterInfo (row of T_TFV_SetParameter).
package com.dornemex.eas.cp.tfv;

/** The circulation parameters: attachment size and type, a note, and whether messages are sent. */
public class SetParameterInfo extends com.dornemex.stub.HostInfo {
    public String getSize() {
        return getString("size");
    }

    public void setSize(String size) {
        put("size", size);
    }

    public DocumentTypeEnum getType() {
        return DocumentTypeEnum.getEnum(getString("type"));
    }

    public void setType(DocumentTypeEnum type) {
        put("type", type == null ? null : type.getValue());
    }

    public String getContent() {
        return getString("content");
    }

    public void setContent(String content) {
        put("content", content);
    }

    public SendMsgEnum getIsSendMsg() {
        return SendMsgEnum.getEnum(getString("isSendMsg"));
    }

    public void setIsSendMsg(SendMsgEnum value) {
        put("isSendMsg", value == null ? null : value.getValue());
    }

    public SendUrgentMsgEnum getIsSendUrgentMsg() {
        return SendUrgentMsgEnum.getEnum(getString("isSendUrgentMsg"));
    }

    public void setIsSendUrgentMsg(SendUrgentMsgEnum value) {
        put("isSendUrgentMsg", value == null ? null : value.getValue());
    }
}
