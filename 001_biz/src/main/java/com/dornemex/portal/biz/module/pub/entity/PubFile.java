/*
 * JPA entity for a stored file in table T_JP_PubFile. It holds descriptive columns (type, display
 * name, description, content type, suffix, length, meta info) and two binary columns, one for
 * original image bytes and one for content. Each field maps to one column, and the accessors only
 * read and write fields.
 */
package com.dornemex.portal.biz.module.pub.entity;

import com.dornemex.portal.biz.common.entity.ObjectBaseEntity;
import com.dornemex.portal.biz.module.pub.common.enums.FileTypeEnum;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_PubFile")
public class PubFile extends ObjectBaseEntity {

    /**
     * Stored as the enum constant's name, so renaming a FileTypeEnum constant leaves existing rows
     * that use the old name unreadable; the column allows 60 characters.
     */
    @Column(name = "FFileType", length = 60)
    @Enumerated(EnumType.STRING)
    private FileTypeEnum fileType;

    @Column(name = "FDisplayName", length = 255)
    private String displayName;

    @Column(name = "FDescription", length = 600)
    private String description;

    /**
     * Lazy fetching is only a hint to the JPA provider, so these bytes may still load with the
     * rest of the row.
     */
    @Basic(fetch = FetchType.LAZY)
    @Column(name = "FOrigImgContent")
    private byte[] origImgContent;

    @Basic(fetch = FetchType.LAZY)
    @Column(name = "FContent")
    private byte[] content;

    @Column(name = "FContentType", length = 100)
    private String contentType;

    @Column(name = "FFileSuffix", length = 30)
    private String fileSuffix;

    /**
     * Nullable Integer; nothing in this class keeps it equal to the length of content.
     */
    @Column(name = "FLength")
    private Integer length;

    @Column(name = "FMetaInfo", length = 255)
    private String metaInfo;

    public FileTypeEnum getFileType() {
        return fileType;
    }

    public void setFileType(FileTypeEnum fileType) {
        this.fileType = fileType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored array itself, so edits to it change this entity's state; the setters
     * likewise keep the caller's array.
     */
    public byte[] getOrigImgContent() {
        return origImgContent;
    }

    public void setOrigImgContent(byte[] origImgContent) {
        this.origImgContent = origImgContent;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(String metaInfo) {
        this.metaInfo = metaInfo;
    }

}
