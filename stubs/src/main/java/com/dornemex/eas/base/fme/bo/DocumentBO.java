// Stand-in for the host class com.dornemex.eas.base.fme.bo.DocumentBO.
package com.dornemex.eas.base.fme.bo;

/** A document of the file-management service: its id and the name it is shown and downloaded under. */
public class DocumentBO implements java.io.Serializable {
    private final String id;
    private final String displayName;

    public DocumentBO(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
