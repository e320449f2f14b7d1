/*
 * Holds a set of parameter values as six plain String fields, each with a getter and setter that
 * store and return the value unchanged. Nothing is validated, and every field starts as null until
 * set.
 */
package com.dornemex.portal.plt.tfv.module.tfv.dto;

public class ParameterSetDTO {
    /**
     * id
     */
    private String id;
    private String size;
    /**
     * The field and its accessors share the spelling attchmentType, so property-based access must
     * use that exact name.
     */
    private String attchmentType;
    private String content;
    /**
     * Both message settings are Strings rather than booleans, so the caller decides which text
     * means on or off.
     */
    private String sendUrgentMsg;
    private String sendMsg;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAttchmentType() {
        return attchmentType;
    }

    public void setAttchmentType(String attchmentType) {
        this.attchmentType = attchmentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendUrgentMsg() {
        return sendUrgentMsg;
    }

    public void setSendUrgentMsg(String sendUrgentMsg) {
        this.sendUrgentMsg = sendUrgentMsg;
    }

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }
}
