package com.dornemex.portal.biz.module.fme.dto;

/**
 * Form and list data of DocumentIcon; copied to and from the entity by property name.
 */
public class DocumentIconDto {

    private String id;
    private String docTypeName;
    private String docExtName;
    private String iconPath;
    private String iconName;
    private String iconSaveType;
    private String status;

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
