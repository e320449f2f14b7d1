/*
 * Holds the knowledge-module setting rows and flattens them into per-portlet display fields for a
 * form. Setting the row list scans it and copies the author flag, date flag and enabled status of
 * each row whose portlet ID matches one of four known IDs into that portlet's field group. The
 * service fills the list when loading, and reads the flat fields back when saving. The list and
 * the flat fields are separate state: changing a single field through its setter never touches the
 * rows.
 */
package com.dornemex.portal.plt.document.setting.knowledgeconfig.dto;

import com.dornemex.portal.plt.document.setting.knowledgeconfig.entiry.DocKnowledgeSetting;

import java.util.List;

/**
 * 知识模块配置dto
 */
public class DocKnowledgeSettingDTO {

    /**
     * Each ID is compared by exact string equality with DocKnowledgeSetting.getPortletID(), both
     * here and in the service, to decide which field group a row belongs to.
     */
    public static final String NEWDOCPORTLETID = "aCFaVJaE+0u1DcGJcMt7SB5uJD4=";
    public static final String HOTDOCPORTLETID = "xCFaVJaE+0u1DcGJcMt7SB5uJD4=";
    public static final String RECOMMENDEDDOCPORTLETID = "mCFaVJaE+0u1DcGJcMt7SB5uJD4=";
    public static final String REPLYDOCPORTLETID = "bCFaVJaE+0u1DcGJcMt7SB5uJD4=";
    public static final String MYSPACEPORTLETID = "qCFaVJaE+0u1DcGJcMt7SB5uJD4=";

    /**
     * Rows as loaded; setDocKnowledgeSettings is the only method here that derives the flat fields
     * from them.
     */
    private List<DocKnowledgeSetting> docKnowledgeSettings;
    /**
     * Integer rather than int, so null means the field was never filled, either because no row
     * matched or because the row's own value was null.
     */
    private Integer newDocShowAuthor;
    private Integer newDocShowDate;
    /**
     * Copied from the row's transient status: 1 means enabled and 0 disabled. It is null when the
     * row has no linked definition or none could be found.
     */
    private Integer newDocStatus;
    private Integer hotDocShowAuthor;
    private Integer hotDocShowDate;
    private Integer hotDocStatus;
    private Integer recommendedDocShowAuthor;
    private Integer recommendedDocShowDate;
    private Integer recommendedDocStatus;
    private Integer replyDocShowAuthor;
    private Integer replyDocShowDate;
    private Integer replyDocStatus;

    public List<DocKnowledgeSetting> getDocKnowledgeSettings() {
        return docKnowledgeSettings;
    }

    /**
     * Each call refreshes the flat fields from the new list. Fields for portlets that have no row
     * in it keep their earlier values, so a list holding only the hot-document row leaves the
     * new-document fields unchanged.
     */
    public void setDocKnowledgeSettings(List<DocKnowledgeSetting> docKnowledgeSettings) {
        this.docKnowledgeSettings = docKnowledgeSettings;
        // The list must be assigned before this call, because setConfigParamValue reads the field
        // and not a parameter.
        setConfigParamValue();
    }

    /**
     * A null list leaves every field as it was, and rows whose ID matches none of the constants
     * are ignored. If two rows share an ID, the later row in list order wins, because each match
     * overwrites the same three fields.
     */
    private void setConfigParamValue() {
        if (docKnowledgeSettings != null) {
            for (DocKnowledgeSetting docKnowledgeSetting : docKnowledgeSettings) {
               String portletID = docKnowledgeSetting.getPortletID();
                if (NEWDOCPORTLETID.equals(portletID)) {
                    this.setNewDocShowAuthor(docKnowledgeSetting.getIsAuthor());
                    this.setNewDocShowDate(docKnowledgeSetting.getIsDate());
                    this.setNewDocStatus(docKnowledgeSetting.getStatus());
                } else if (HOTDOCPORTLETID.equals(portletID)) {
                    this.setHotDocShowAuthor(docKnowledgeSetting.getIsAuthor());
                    this.setHotDocShowDate(docKnowledgeSetting.getIsDate());
                    this.setHotDocStatus(docKnowledgeSetting.getStatus());
                } else if (RECOMMENDEDDOCPORTLETID.equals(portletID)) {
                    this.setRecommendedDocShowAuthor(docKnowledgeSetting.getIsAuthor());
                    this.setRecommendedDocShowDate(docKnowledgeSetting.getIsDate());
                    this.setRecommendedDocStatus(docKnowledgeSetting.getStatus());
                } else if (REPLYDOCPORTLETID.equals(portletID)) {
                    this.setReplyDocShowAuthor(docKnowledgeSetting.getIsAuthor());
                    this.setReplyDocShowDate(docKnowledgeSetting.getIsDate());
                    this.setReplyDocStatus(docKnowledgeSetting.getStatus());
                } else if(MYSPACEPORTLETID.equals(portletID)){
                }
            }
        }
    }

    /**
     * The flat setters are how edited form values arrive; updateDocKnowledgeSetting reads them
     * through the getters and writes them onto the stored rows.
     */
    public void setNewDocShowAuthor(Integer newDocShowAuthor) {
        this.newDocShowAuthor = newDocShowAuthor;
    }

    public Integer getNewDocShowAuthor() {
        return newDocShowAuthor;
    }

    public void setNewDocShowDate(Integer newDocShowDate) {
        this.newDocShowDate = newDocShowDate;
    }

    public Integer getNewDocShowDate() {
        return newDocShowDate;
    }

    public void setHotDocShowAuthor(Integer hotDocShowAuthor) {
        this.hotDocShowAuthor = hotDocShowAuthor;
    }

    public Integer getHotDocShowAuthor() {
        return hotDocShowAuthor;
    }

    public void setHotDocShowDate(Integer hotDocShowDate) {
        this.hotDocShowDate = hotDocShowDate;
    }

    public Integer getHotDocShowDate() {
        return hotDocShowDate;
    }

    public void setRecommendedDocShowAuthor(Integer recommendedDocShowAuthor) {
        this.recommendedDocShowAuthor = recommendedDocShowAuthor;
    }

    public Integer getRecommendedDocShowAuthor() {
        return recommendedDocShowAuthor;
    }

    public void setRecommendedDocShowDate(Integer recommendedDocShowDate) {
        this.recommendedDocShowDate = recommendedDocShowDate;
    }

    public Integer getRecommendedDocShowDate() {
        return recommendedDocShowDate;
    }

    public void setReplyDocShowAuthor(Integer replyDocShowAuthor) {
        this.replyDocShowAuthor = replyDocShowAuthor;
    }

    public Integer getReplyDocShowAuthor() {
        return replyDocShowAuthor;
    }

    public void setReplyDocShowDate(Integer replyDocShowDate) {
        this.replyDocShowDate = replyDocShowDate;
    }

    public Integer getReplyDocShowDate() {
        return replyDocShowDate;
    }

    /**
     * The four status getters feed the enable and disable step on save, where null means the
     * portlet's state is left alone.
     */
    public Integer getNewDocStatus() {
        return newDocStatus;
    }

    public void setNewDocStatus(Integer newDocStatus) {
        this.newDocStatus = newDocStatus;
    }

    public Integer getHotDocStatus() {
        return hotDocStatus;
    }

    public void setHotDocStatus(Integer hotDocStatus) {
        this.hotDocStatus = hotDocStatus;
    }

    public Integer getRecommendedDocStatus() {
        return recommendedDocStatus;
    }

    public void setRecommendedDocStatus(Integer recommendedDocStatus) {
        this.recommendedDocStatus = recommendedDocStatus;
    }

    public Integer getReplyDocStatus() {
        return replyDocStatus;
    }

    public void setReplyDocStatus(Integer replyDocStatus) {
        this.replyDocStatus = replyDocStatus;
    }
}
