// Stand-in for the host class com.dornemex.eas.base.message.AssignReadInfo (row of T_BAS_AssignRead).
package com.dornemex.eas.base.message;

/** The message centre's record of a pending assignment: sender, read status, whether it is handled on the web. */
public class AssignReadInfo extends com.dornemex.stub.HostInfo {
    public String getAssignID() {
        return getString("assignID");
    }

    public boolean isIsWebSupport() {
        return getBoolean("isWebSupport");
    }
}
