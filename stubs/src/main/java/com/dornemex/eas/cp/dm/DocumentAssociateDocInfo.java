// Stand-in for the host class com.dornemex.eas.cp.dm.DocumentAssociateDocInfo (row of T_DM_DocumentAssociateDoc).
package com.dornemex.eas.cp.dm;

/** A link of a document to another document (FDocumentID) or to a URL (FUrl, FUrlTitle). */
public class DocumentAssociateDocInfo extends com.dornemex.stub.HostInfo {
    /** The linked document, read in full for its title; null for a URL link. */
    public DocumentInfo getDocument() {
        return getString("document") == null ? null : getLoaded("document", DocumentInfo.class, "T_DM_Document");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getUrlTitle() {
        return getString("urlTitle");
    }
}
