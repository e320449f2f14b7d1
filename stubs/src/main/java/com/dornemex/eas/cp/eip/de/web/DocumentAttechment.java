// Stand-in for the host class com.dornemex.eas.cp.eip.de.web.DocumentAttechment.
package com.dornemex.eas.cp.eip.de.web;

/** An attachment of a document: the document's id (uuid) and the attachment's id. */
public class DocumentAttechment {
    private String uuid;
    private String attechId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAttechId() {
        return attechId;
    }

    public void setAttechId(String attechId) {
        this.attechId = attechId;
    }
}
