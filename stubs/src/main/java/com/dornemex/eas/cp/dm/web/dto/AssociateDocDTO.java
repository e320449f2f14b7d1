// Stand-in for the host class com.dornemex.eas.cp.dm.web.dto.AssociateDocDTO.
package com.dornemex.eas.cp.dm.web.dto;

/** A document's link to another document ("doc") or to a URL ("url"). */
public class AssociateDocDTO implements java.io.Serializable {
    private String id;
    private String docId;
    private String title;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
