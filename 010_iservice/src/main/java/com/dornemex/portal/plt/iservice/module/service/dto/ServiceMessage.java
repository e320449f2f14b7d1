/*
 * Bundles messageStr, senderStr, bodyStr, billId and userId in one mutable bean. Every accessor
 * only reads or writes its own field, with no validation or defaults, so any field not set stays
 * null. The class does not build or parse a message itself.
 */
package com.dornemex.portal.plt.iservice.module.service.dto;

public class ServiceMessage {
    private String messageStr;
    private String senderStr;
    private String bodyStr;
    private String billId;
    private String userId;

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public String getSenderStr() {
        return senderStr;
    }

    public void setSenderStr(String senderStr) {
        this.senderStr = senderStr;
    }

    public String getBodyStr() {
        return bodyStr;
    }

    public void setBodyStr(String bodyStr) {
        this.bodyStr = bodyStr;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
