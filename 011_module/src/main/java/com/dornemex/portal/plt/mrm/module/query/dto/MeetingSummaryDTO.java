/*
 * Holds eight strings for a meeting summary: its id, name, meeting type, recorder, state, creation
 * time, pigState and meetingId. state, pigState and createTime are plain text with no parsing
 * here, so their formats and allowed values come from the code that fills the object.
 */
package com.dornemex.portal.plt.mrm.module.query.dto;

/**
 * A row of the meeting summary list.
 */
public class MeetingSummaryDTO {
    private String id;
    private String name;
    private String meetingType;
    private String recorder;
    private String state;
    private String createTime;
    private String pigState;
    /**
     * Kept apart from id; the two are set independently, and nothing here ties one to the other.
     */
    private String meetingId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(String meetingType) {
        this.meetingType = meetingType;
    }

    public String getRecorder() {
        return recorder;
    }

    public void setRecorder(String recorder) {
        this.recorder = recorder;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPigState() {
        return pigState;
    }

    public void setPigState(String pigState) {
        this.pigState = pigState;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
