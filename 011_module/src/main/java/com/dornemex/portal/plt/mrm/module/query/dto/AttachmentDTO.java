/*
 * Holds an attachment's docId and id, its simplename, name, type and file size as strings, plus
 * the raw file bytes. fileSize is text, not a number, so it arrives already formatted or must be
 * parsed by the reader.
 */
package com.dornemex.portal.plt.mrm.module.query.dto;

/**
 * An attachment of a business object as the attachment list and download show it.
 */
public class AttachmentDTO {
    private String docId;
    private String id;
    private String simplename;
    private String attachmentName;
    private String type;
    private String fileSize;
    /**
     * The setter stores the array reference as given and the getter returns that same array, so a
     * change made to it by either side is seen by the other.
     */
    private byte[] file;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSimplename() {
        return simplename;
    }

    public void setSimplename(String simplename) {
        this.simplename = simplename;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public byte[] getFile() {
        return file;
    }

    public void setFile(byte[] file) {
        this.file = file;
    }
}
