/*
 * Carries one upload: temp path, name, content type, raw bytes, length and, for images, height and
 * width.
 */
package com.dornemex.portal.biz.module.pub.dto;

/**
 * An uploaded file: temp path, name, content type, bytes, length and (for images) size.
 */
public class FileModel {

    private String uploadFilePath;
    private String uploadFileName;
    private String uploadContentType;
    /**
     * The getter and setter pass this array by reference, so changing the returned array changes
     * the bytes held here.
     */
    private byte[] uploadFileContent;
    /**
     * Stored as a Long, but setLength takes a primitive long, so it can't be reset to null;
     * getLength returns null only until the first set.
     */
    private Long length;
    /**
     * Integer wrappers; null unless set, as for a non-image file.
     */
    private Integer height;
    private Integer width;

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setUploadFilePath(String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public String getUploadFileName() {
        return uploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public String getUploadContentType() {
        return uploadContentType;
    }

    public void setUploadContentType(String uploadContentType) {
        this.uploadContentType = uploadContentType;
    }

    public byte[] getUploadFileContent() {
        return uploadFileContent;
    }

    public void setUploadFileContent(byte[] uploadFileContent) {
        this.uploadFileContent = uploadFileContent;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
