// Stand-in for the host class com.dornemex.eas.cp.eip.cm.app.ProcesseInfo.
package com.dornemex.eas.cp.eip.cm.app;

/** A workflow process definition offered for a business operation. */
public class ProcesseInfo implements java.io.Serializable {
    private final String id;
    private final String name;

    public ProcesseInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
