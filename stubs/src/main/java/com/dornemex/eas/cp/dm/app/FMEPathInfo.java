// Stand-in for the host class com.dornemex.eas.cp.dm.app.FMEPathInfo.
package com.dornemex.eas.cp.dm.app;

/** A file save path of the file-management service (a row of T_FME_SavePath), by path id. */
public class FMEPathInfo implements java.io.Serializable {
    private final String id;
    private final String name;
    private final String pathName;

    public FMEPathInfo(String id, String name, String pathName) {
        this.id = id;
        this.name = name;
        this.pathName = pathName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPathName() {
        return pathName;
    }
}
