// Stand-in for the host class com.dornemex.eas.base.message.Assign.
package com.dornemex.eas.base.message;

import java.sql.Timestamp;
import java.util.Locale;

/** A pending workflow assignment as the message centre lists it. */
public class Assign {
    private Locale locale;
    private String assignID;
    private String subject;
    private String sender;
    private Timestamp createdTime;
    private int status;

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getAssignID() {
        return assignID;
    }

    public void setAssignID(String assignID) {
        this.assignID = assignID;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Timestamp createdTime) {
        this.createdTime = createdTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
