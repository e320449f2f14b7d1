package com.dornemex.portal.biz.module.fme.entity;

import com.dornemex.bos.util.BOSUuid;
import com.dornemex.portal.common.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.PrePersist;
import javax.persistence.Table;

/**
 * A document type with its extensions (";"-separated) and the icon file shown for them.
 */
@Entity
@Table(name = "T_FME_DocumentIcon")
public class DocumentIcon implements Serializable {

    @Id
    @Column(name = "FIconID", length = 50)
    private String id;

    @Column(name = "FDocTypeName", length = 255)
    private String docTypeName;

    @Column(name = "FDocExtName", length = 255)
    private String docExtName;

    @Column(name = "FIconPath", length = 255)
    private String iconPath;

    @Column(name = "FIconName", length = 255)
    private String iconName;

    @Column(name = "FIconSaveType", length = 50)
    private String iconSaveType;

    @Column(name = "FStatus", length = 50)
    private String status;

    @PrePersist
    private void prePersist4CoreBaseEntity() {
        if (StringUtil.isEmpty(this.id)) {
            this.id = BOSUuid.create("3B5C2D4E").toString();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public String getDocExtName() {
        return docExtName;
    }

    public void setDocExtName(String docExtName) {
        this.docExtName = docExtName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getIconSaveType() {
        return iconSaveType;
    }

    public void setIconSaveType(String iconSaveType) {
        this.iconSaveType = iconSaveType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
