// Stand-in for the host class com.dornemex.eas.base.usermonitor.UMRegistryInfo.
package com.dornemex.eas.base.usermonitor;

/** A signed-in session, a row of T_UM_Registry; its id is the session id. */
public class UMRegistryInfo implements java.io.Serializable {
    private final String id;
    private final String clientIPAddress;
    private final String guiUserId;

    UMRegistryInfo(String id, String clientIPAddress, String guiUserId) {
        this.id = id;
        this.clientIPAddress = clientIPAddress;
        this.guiUserId = guiUserId;
    }

    public String getId() {
        return id;
    }

    public String getClientIPAddress() {
        return clientIPAddress;
    }

    public String getGUIUserId() {
        return guiUserId;
    }
}
