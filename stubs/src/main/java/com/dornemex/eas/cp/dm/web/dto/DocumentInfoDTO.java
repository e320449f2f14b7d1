// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.DocumentInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** The document form. */
public class DocumentInfoDTO implements java.io.Serializable {
    private String id;
    private String addNew;
    private String columnId;
    private String title;
    private String version;
    private String wfState;
    private String summary;
    private String keyWord;
    private String author;
    private String docMarkNumber;
    private String content;
    private String contentType;
    private String templateId;
    private boolean isPrintAttach;
    private boolean canCopy;
    private boolean canDownload;
    private String newVersionDocId;
    private java.util.Date authorDate;
    private java.sql.Timestamp redStartDate;
    private java.sql.Timestamp redEndDate;
    private java.sql.Timestamp topStartDate;
    private java.sql.Timestamp topEndDate;
    private java.sql.Timestamp newStartDate;
    private java.sql.Timestamp newEndDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddNew() {
        return addNew;
    }

    public void setAddNew(String addNew) {
        this.addNew = addNew;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWfState() {
        return wfState;
    }

    public void setWfState(String wfState) {
        this.wfState = wfState;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDocMarkNumber() {
        return docMarkNumber;
    }

    public void setDocMarkNumber(String docMarkNumber) {
        this.docMarkNumber = docMarkNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isIsPrintAttach() {
        return isPrintAttach;
    }

    public void setIsPrintAttach(boolean isPrintAttach) {
        this.isPrintAttach = isPrintAttach;
    }

    public boolean isCanCopy() {
        return canCopy;
    }

    public void setCanCopy(boolean canCopy) {
        this.canCopy = canCopy;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public String getNewVersionDocId() {
        return newVersionDocId;
    }

    public void setNewVersionDocId(String newVersionDocId) {
        this.newVersionDocId = newVersionDocId;
    }

    public java.util.Date getAuthorDate() {
        return authorDate;
    }

    public void setAuthorDate(java.util.Date authorDate) {
        this.authorDate = authorDate;
    }

    public java.sql.Timestamp getRedStartDate() {
        return redStartDate;
    }

    public void setRedStartDate(java.sql.Timestamp redStartDate) {
        this.redStartDate = redStartDate;
    }

    public java.sql.Timestamp getRedEndDate() {
        return redEndDate;
    }

    public void setRedEndDate(java.sql.Timestamp redEndDate) {
        this.redEndDate = redEndDate;
    }

    public java.sql.Timestamp getTopStartDate() {
        return topStartDate;
    }

    public void setTopStartDate(java.sql.Timestamp topStartDate) {
        this.topStartDate = topStartDate;
    }

    public java.sql.Timestamp getTopEndDate() {
        return topEndDate;
    }

    public void setTopEndDate(java.sql.Timestamp topEndDate) {
        this.topEndDate = topEndDate;
    }

    public java.sql.Timestamp getNewStartDate() {
        return newStartDate;
    }

    public void setNewStartDate(java.sql.Timestamp newStartDate) {
        this.newStartDate = newStartDate;
    }

    public java.sql.Timestamp getNewEndDate() {
        return newEndDate;
    }

    public void setNewEndDate(java.sql.Timestamp newEndDate) {
        this.newEndDate = newEndDate;
    }
}
