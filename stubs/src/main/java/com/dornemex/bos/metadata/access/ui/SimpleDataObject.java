// Stand-in for the host class com.dornemex.bos.metadata.access.ui.SimpleDataObject.
package com.dornemex.bos.metadata.access.ui;

/** A data object of a UI (row of T_MD_UIDataObject): its name and the full name of its type, e.g. a query. */
public class SimpleDataObject extends com.dornemex.stub.HostInfo {
    public String getType() {
        return getString("type");
    }
}
