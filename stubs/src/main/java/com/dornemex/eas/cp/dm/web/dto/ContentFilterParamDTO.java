// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.ContentFilterParamDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** Filter of a document list: what is listed (cateType: "column", "area", "dim", "dimColumn", "mySend", "myReceive", "recycle"), the column, area or dimension id (cateId), a title key word, and for the picker a document to leave out. */
public class ContentFilterParamDTO implements java.io.Serializable {
    private String cateType;
    private String cateId;
    private String areaId;
    private String keyWord;
    private String wfState;
    private boolean includeSub;
    private String docId;

    public String getCateType() {
        return cateType;
    }

    public void setCateType(String cateType) {
        this.cateType = cateType;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getWfState() {
        return wfState;
    }

    public void setWfState(String wfState) {
        this.wfState = wfState;
    }

    public boolean isIncludeSub() {
        return includeSub;
    }

    public void setIncludeSub(boolean includeSub) {
        this.includeSub = includeSub;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }
}
