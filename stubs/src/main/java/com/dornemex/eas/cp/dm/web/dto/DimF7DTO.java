// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.DimF7DTO.
package com.dornemex.eas.cp.dm.web.dto;

/** Parameters of the dimension picker: the parent node, its level 1 dimension, "checked" for all dimensions, a key word. */
public class DimF7DTO implements java.io.Serializable {
    private String pId;
    private String lv1DimId;
    private String searchAllArea;
    private String keyWord;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getLv1DimId() {
        return lv1DimId;
    }

    public void setLv1DimId(String lv1DimId) {
        this.lv1DimId = lv1DimId;
    }

    public String getSearchAllArea() {
        return searchAllArea;
    }

    public void setSearchAllArea(String searchAllArea) {
        this.searchAllArea = searchAllArea;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
