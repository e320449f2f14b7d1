// Stand-in for the host class com.dornemex.eas.base.message.Message.
package com.dornemex.eas.base.message;

import java.sql.Timestamp;
import java.util.Locale;

/** A message of the user's inbox as the message centre lists it. */
public class Message {
    private Locale locale;
    private String id;
    private String title;
    private String sender;
    private Timestamp receiveTime;
    private Timestamp sendTime;
    private Timestamp endTime;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Timestamp getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Timestamp receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Timestamp getSendTime() {
        return sendTime;
    }

    public void setSendTime(Timestamp sendTime) {
        this.sendTime = sendTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }
}
