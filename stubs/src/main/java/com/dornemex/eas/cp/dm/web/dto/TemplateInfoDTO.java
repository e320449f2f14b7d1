// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.TemplateInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A node of the template tree: a template type ("tempType") or a template ("template"). */
public class TemplateInfoDTO implements java.io.Serializable {
    private String id;
    private String name;
    private String type;
    private String icon;
    private String isParent;
    private String pId;
    private String templateType;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
