// Stand-in for the host class com.dornemex.eas.base.common.ProcessCardEntryInfo.
package com.dornemex.eas.base.common;

/** An entry (step) of a process card (row of T_BAS_ProcessCardEntry, FParentID = the card). */
public class ProcessCardEntryInfo extends com.dornemex.stub.HostInfo {
    public ProcessCardInfo getParent() {
        return getObject("parent", ProcessCardInfo.class);
    }

    public String getDescription() {
        return getString("description");
    }

    public String getIcon() {
        return getString("icon");
    }

    public String getDataBadge() {
        return getString("dataBadge");
    }
}
