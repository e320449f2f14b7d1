// Stand-in for the host class com.dornemex.eas.cp.mrm.app.ProcessInfo.
package com.dornemex.eas.cp.mrm.app;

/** A workflow process definition meetings can use (a row of T_WFD_ProcessDef). */
public class ProcessInfo implements java.io.Serializable {
    private final String id;
    private final String name;

    public ProcessInfo(String id, String name) {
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
