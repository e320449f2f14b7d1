/*
 * Carries one document-viewing record between layers as plain mutable state. It has sixteen String
 * fields, each exposed through a matching public getter and setter that store or return the value
 * unchanged, with no validation, conversion or defaults. Flags, sizes, times and person lists are
 * all held as text, so the code that fills the object decides their format. Any field that is
 * never set stays null.
 */
package com.dornemex.portal.plt.tfv.module.tfv.dto;

/**
 * No constructor is declared, so only the implicit no-argument one exists and a new instance
 * starts with every field null.
 */
public class DocumentViewDTO {


    /**
     * 紧急程度
     */
    private String urgency;

    /**
     * 标题
     */
    private String title;

    /**
     * 发送人名称
     */
    private String sendPersonName;

    /**
     * 单据大小
     */
    private String displaySize;

    /**
     * 发送时间
     */
    private String sendTime;

    /**
     * 文件阅览id
     */
    private String docViewId;

    /**
     * 阅览状态
     */
    private String viewStatus;

    /**
     * 接收表体的id
     */
    private String docViewReceiveId;

    /**
     * 接收人名字
     */
    private String receverName;

    /**
     * 表体内容
     */
    private String bodyContent;

    /**
     * 批示
     */
    private String isMarkView;

    /**
     * 已阅人员
     */
    private String personOfHasRead;

    /**
     * 未阅人员
     */
    private String personOfNotRead;
    /**
     * 发送人id
     */
    private String sendPersonId;
    /**
     * 是否发送短信
     */
    private String isSendMsg;
    /**
     * 是否短信紧急消息
     */
    private String isSendUrgentMsg;

    public String getUrgency() {
        return urgency;
    }

    /**
     * Stores the value as given; nothing checks it against a fixed set of urgency levels.
     */
    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    /**
     * The size is kept as display text rather than a number, so no arithmetic or unit check
     * happens here.
     */
    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * The send time is kept as a String and never parsed, so no date format or time zone is
     * enforced by this class.
     */
    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getDocViewId() {
        return docViewId;
    }

    public void setDocViewId(String docViewId) {
        this.docViewId = docViewId;
    }

    public String getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(String viewStatus) {
        this.viewStatus = viewStatus;
    }

    public String getDocViewReceiveId() {
        return docViewReceiveId;
    }

    public void setDocViewReceiveId(String docViewReceiveId) {
        this.docViewReceiveId = docViewReceiveId;
    }

    /**
     * Under JavaBeans naming the property derived from this getter is receverName, with the
     * field's own spelling.
     */
    public String getReceverName() {
        return receverName;
    }

    public void setReceverName(String receverName) {
        this.receverName = receverName;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    /**
     * Because the field is a String, the getter uses the get prefix rather than is, so the
     * JavaBeans property is named isMarkView.
     */
    public String getIsMarkView() {
        return isMarkView;
    }

    public void setIsMarkView(String isMarkView) {
        this.isMarkView = isMarkView;
    }

    /**
     * The read-person list is held as one String; how names or ids are separated inside it is left
     * to whoever sets it.
     */
    public String getPersonOfHasRead() {
        return personOfHasRead;
    }

    public void setPersonOfHasRead(String personOfHasRead) {
        this.personOfHasRead = personOfHasRead;
    }

    public String getPersonOfNotRead() {
        return personOfNotRead;
    }

    public void setPersonOfNotRead(String personOfNotRead) {
        this.personOfNotRead = personOfNotRead;
    }

    public String getSendPersonId() {
        return sendPersonId;
    }

    public void setSendPersonId(String sendPersonId) {
        this.sendPersonId = sendPersonId;
    }

    /**
     * The flag is a String rather than a boolean, so which text means yes is fixed by the callers.
     */
    public void setIsSendMsg(String isSendMsg){
        this.isSendMsg=isSendMsg;
    }

    public String getIsSendMsg() {
        return isSendMsg;
    }

    public void setIsSendUrgentMsg(String isSendUrgentMsg) {
        this.isSendUrgentMsg = isSendUrgentMsg;
    }

    public String getIsSendUrgentMsg() {
        return isSendUrgentMsg;
    }
}
