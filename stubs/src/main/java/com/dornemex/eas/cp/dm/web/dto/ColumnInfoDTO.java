// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.ColumnInfoDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** The column form: its fields, parent (pId) and doc area. */
public class ColumnInfoDTO implements java.io.Serializable {
    private String id;
    private String name;
    private String pId;
    private String areaId;
    private String number;
    private String description;
    private String templateId;
    private boolean isVerSet;
    private boolean canReSelectTemplate;
    private boolean isPrintAttach;
    private boolean canCopy;
    private boolean canDownload;
    private String wfPubProcess;
    private String wfForbProcess;
    private String wfBorrowProcess;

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

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isIsVerSet() {
        return isVerSet;
    }

    public void setIsVerSet(boolean isVerSet) {
        this.isVerSet = isVerSet;
    }

    public boolean isCanReSelectTemplate() {
        return canReSelectTemplate;
    }

    public void setCanReSelectTemplate(boolean canReSelectTemplate) {
        this.canReSelectTemplate = canReSelectTemplate;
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

    public String getWfPubProcess() {
        return wfPubProcess;
    }

    public void setWfPubProcess(String wfPubProcess) {
        this.wfPubProcess = wfPubProcess;
    }

    public String getWfForbProcess() {
        return wfForbProcess;
    }

    public void setWfForbProcess(String wfForbProcess) {
        this.wfForbProcess = wfForbProcess;
    }

    public String getWfBorrowProcess() {
        return wfBorrowProcess;
    }

    public void setWfBorrowProcess(String wfBorrowProcess) {
        this.wfBorrowProcess = wfBorrowProcess;
    }
}
