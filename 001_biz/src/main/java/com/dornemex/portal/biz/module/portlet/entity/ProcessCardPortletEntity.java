package com.dornemex.portal.biz.module.portlet.entity;

import com.dornemex.portal.biz.common.entity.CoreBaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "T_JP_ProcessCardPortlet")
public class ProcessCardPortletEntity extends CoreBaseEntity {
    // 卡片FID
    @Column(name = "FInsId", length = 300)
    private String insId;
    // 数据
    @Column(name = "FProcessEntry", length = 3000)
    private String processEntry;
    // 数据主键ID
    @Column(name = "FProcessEntryId", length = 300)
    private String processEntryId;
    // 类型
    @Column(name = "FProcessCardStyle", length = 300)
    private String processCardStyle;
    // i_conn中的主键
    @Column(name = "FProcessId", length = 300)
    private String processId;
    /**
     * Status is plain text here, not an enum as in PortletApp and PortletDefinition, so any value
     * is accepted.
     */
    @Column(name = "FStatus", length = 60)
    private String status;

    /**
     * @return the processId
     */
    public String getProcessId() {
        return processId;
    }
    /**
     * @return the status
     */
    public String getStatus() {
    	return status;
    }
    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
    	this.status = status;
    }
    /**
     * @param processId the processId to set
     */
    public void setProcessId(String processId) {
        this.processId = processId;
    }

    /**
     * @return the processCardStyle
     */
    public String getProcessCardStyle() {
        return processCardStyle;
    }

    /**
     * @param processCardStyle the processCardStyle to set
     */
    public void setProcessCardStyle(String processCardStyle) {
        this.processCardStyle = processCardStyle;
    }

    /**
     * @return the fProcessEntryId
     */
    public String getFProcessEntryId() {
        // Accessors carry an F prefix (getFProcessEntryId, getFInsId, getFProcessEntry) while the
        // fields do not, so property-based binding sees different names from the field names.
        return processEntryId;
    }

    /**
     * @param fProcessEntryId the fProcessEntryId to set
     */
    public void setFProcessEntryId(String fProcessEntryId) {
        this.processEntryId = fProcessEntryId;
    }

    /**
     * @return the fInsId
     */
    public String getFInsId() {
        return insId;
    }

    /**
     * @param fInsId the fInsId to set
     */
    public void setFInsId(String fInsId) {
        this.insId = fInsId;
    }

    /**
     * @return the fProcessEntry
     */
    public String getFProcessEntry() {
        return processEntry;
    }

    /**
     * @param fProcessEntry the fProcessEntry to set
     */
    public void setFProcessEntry(String fProcessEntry) {
        // The process entry data is limited to 3000 characters by its column.
        this.processEntry = fProcessEntry;
    }

}
